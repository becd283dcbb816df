/*
 * A panel that builds no content: the constructor passes the id up to WicketPanel, then runs an
 * init step that adds nothing.
 */
package com.taldevia.applicationuiwicket.visualization.component.map;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

public class Map extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    public Map(String aComponentId)
    {
        super(aComponentId);
        
        init();
    }
    
    private void init()
    {
    }
}
