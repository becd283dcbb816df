/*
 * Wraps a Wicket UrlTextField under the child id "input" inside a panel and sends its conversion
 * through the given converter by way of a WicketConverter adapter. getInput exposes the field for
 * extra validators or attributes.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.value.WicketConverter;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.UrlTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * A URL input converting through the given converter. A text that is no URL is refused with a
 * validation error.
 */
public class EditTextUrl extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    private final UrlTextField input;
    
    public EditTextUrl(String aComponentId, IModel<String> aModel, ITextFieldValueConverter<String> aConverter)
    {
        super(aComponentId);
        this.input = new UrlTextField("input", aModel)
        {
            private static final long serialVersionUID = 1L;
            
            @SuppressWarnings("unchecked")
            @Override
            public <C> IConverter<C> getConverter(Class<C> aType)
            {
                // aType is ignored and a new adapter is made on each call. Wicket converts the
                // input before running validators, so the URL check applies to the value this
                // converter produced.
                return (IConverter<C>) new WicketConverter<String>(aConverter);
            }
        };
        add(input);
    }
    
    /**
     * Returns the instance that was added to the panel.
     */
    public FormComponent<String> getInput()
    {
        return input;
    }
    
}
