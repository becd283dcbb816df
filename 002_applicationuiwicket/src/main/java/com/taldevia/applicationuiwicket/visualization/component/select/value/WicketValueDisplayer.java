/*
 * A base displayer that fixes the labels of the "all" and "empty" choices to the keys "select.all"
 * and "select.empty". Subclasses supply each choice's name and id.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;

import java.io.Serializable;

public abstract class WicketValueDisplayer<VALUE extends Serializable> implements IChoiceDisplayer<VALUE>
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructeur protégé pour l'héritage
     * 
     */
    protected WicketValueDisplayer()
    {
        super();
    }
    
    @Override
    public String getNoSelectionLabel() throws Exception
    {
        return "select.all";
    }
    
    @Override
    public String getEmptyLabel() throws Exception
    {
        return "select.empty";
    }
    
}
