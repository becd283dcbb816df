/*
 * Panel that wraps a Wicket CheckBox bound to the given Boolean model.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.model.IModel;

/**
 * A check box; an unchecked box submits false.
 */
public class EditBoolean extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    public EditBoolean(String aComponentId, IModel<Boolean> aModel)
    {
        super(aComponentId);
        // The id "input" has to match the wicket:id in the panel's markup.
        add(new CheckBox("input", aModel));
    }
    
}
