package com.taldevia.applicationuiwicket.visualization.component.select.model;

import com.taldevia.applicationui.component.model.ObjectModel;

import org.apache.wicket.WicketRuntimeException;

/**
 * Adapts an ObjectModel to Wicket's IModel; the checked exceptions it may throw are printed, not
 * propagated.
 */
public class WicketModelWrapper<VALUE> extends WicketModel<VALUE>
{
    
    /**
     * @see java.io.Serializable#serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    private final ObjectModel<VALUE> model;
    
    public WicketModelWrapper(ObjectModel<VALUE> aModel)
    {
        this.model = aModel;
    }
    
    @Override
    public VALUE getObject()
    {
        try
        {
            return model.getObject();
        }
        catch (Exception e)
        {
            // A failing read is no empty value: it reaches the caller.
            throw new WicketRuntimeException(e);
        }
    }
    
    /**
     * @see com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel#setObject(java.lang.Object)
     */
    @Override
    public void setObject(VALUE aValue)
    {
        try
        {
            model.setObject(aValue);
        }
        catch (Exception e)
        {
            // A failing write reaches the caller, whose value was not kept.
            throw new WicketRuntimeException(e);
        }
    }
    
}
