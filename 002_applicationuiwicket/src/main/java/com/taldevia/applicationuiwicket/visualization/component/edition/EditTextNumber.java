/*
 * Wraps a Wicket NumberTextField for the numeric type T inside a panel and sends its conversion
 * through the given converter by way of a WicketConverter adapter. It keeps the field so that
 * callers can add validators or behaviors after construction. The bound on T repeats the one
 * NumberTextField puts on its type.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.value.WicketConverter;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.NumberTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * A number input converting through the given converter. A text the converter cannot parse is
 * refused with a conversion error.
 */
public class EditTextNumber<T extends Number & Comparable<T>> extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    private final NumberTextField<T> input;
    
    public EditTextNumber(String aComponentId, IModel<T> aModel, ITextFieldValueConverter<T> aConverter)
    {
        super(aComponentId);
        this.input = new NumberTextField<T>("input", aModel)
        {
            private static final long serialVersionUID = 1L;
            
            @SuppressWarnings("unchecked")
            @Override
            public <C> IConverter<C> getConverter(Class<C> aType)
            {
                // This is returned for any aType, so aConverter replaces the field's own numeric
                // parsing for T.
                return (IConverter<C>) new WicketConverter<T>(aConverter);
            }
        };
        add(input);
    }
    
    /**
     * Returns the same instance that was added under "input", so settings made on it show in the
     * rendered panel.
     */
    public FormComponent<T> getInput()
    {
        return input;
    }
    
}
