/*
 * A model that serves as both a framework ObjectModel and a Wicket IModel. Its detach does nothing
 * and is final, so subclasses cannot override it.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.model;

import com.taldevia.applicationui.component.model.ObjectModel;

import org.apache.wicket.model.IModel;

public abstract class WicketModel<VALUE> extends ObjectModel<VALUE> implements IModel<VALUE>
{
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public final void detach()
    {
    }
    
}
