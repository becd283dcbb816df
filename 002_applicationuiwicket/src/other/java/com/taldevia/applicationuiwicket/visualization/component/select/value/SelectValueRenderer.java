/*
 * Adapts an IChoiceDisplayer to Wicket's ChoiceRenderer for ValueItem choices. An item that
 * carries data is shown and identified through the displayer. An item without data is checked
 * first for the "all" flag, then for the "empty" flag, and otherwise falls back to its own label.
 * A display failure prints its stack trace and shows the exception message in place of the text.
 * An id failure is thrown.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.model.ValueItem;

import java.io.Serializable;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.form.ChoiceRenderer;

public class SelectValueRenderer<VALUE extends Serializable> extends ChoiceRenderer<ValueItem<VALUE>>
{
    
    private static final long serialVersionUID = 1L;
    
    private final IChoiceDisplayer<VALUE> displayer;
    
    public SelectValueRenderer(IChoiceDisplayer<VALUE> aDisplayer)
    {
        this.displayer = aDisplayer;
    }
    
    /**
     * @see org.apache.wicket.markup.html.form.ChoiceRenderer#getDisplayValue(java.lang.Object)
     */
    @Override
    public String getDisplayValue(ValueItem<VALUE> aValue)
    {
        // Data is checked first, so an item that has data gets its choice name even if it is also
        // flagged "all" or "empty".
        if (aValue.getData() != null)
            try
            {
                return displayer.getChoiceName(aValue.getData());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return e.getMessage();
            }
        
        if (aValue.isAll())
            try
            {
                return displayer.getNoSelectionLabel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return e.getMessage();
            }
        
        if (aValue.isEmpty())
            try
            {
                return displayer.getEmptyLabel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return e.getMessage();
            }
        
        // Reached only by an item that has no data and carries neither the "all" nor the "empty"
        // flag.
        return aValue.getLabel();
    }
    
    /**
     * @see org.apache.wicket.markup.html.form.ChoiceRenderer#getIdValue(java.lang.Object, int)
     */
    @Override
    public String getIdValue(ValueItem<VALUE> aValue, int index)
    {
        // The index is not used. The id comes only from the item.
        if (aValue.getData() != null)
            try
            {
                return displayer.getChoiceId(aValue.getData());
            }
            catch (Exception e)
            {
                // No id stands for a failure: two such choices would share it.
                throw new WicketRuntimeException(e);
            }
        
        // An item without data is identified by its label. Its label therefore has to differ from
        // the other labels and from the displayer's ids.
        return aValue.getLabel();
    }
    
}
