/*
 * Wraps a Wicket EmailTextField under the child id "input" inside a panel and sends its
 * text-to-value conversion through the given ITextFieldValueConverter by way of a WicketConverter
 * adapter. The model therefore receives whatever that converter yields.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.value.WicketConverter;

import org.apache.wicket.markup.html.form.EmailTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * An e-mail input converting through the given converter. A text that is no e-mail address is
 * refused with a validation error.
 */
public class EditTextEmail extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    public EditTextEmail(String aComponentId, IModel<String> aModel, ITextFieldValueConverter<String> aConverter)
    {
        super(aComponentId);
        add(new EmailTextField("input", aModel)
        {
            private static final long serialVersionUID = 1L;
            
            @SuppressWarnings("unchecked")
            @Override
            public <C> IConverter<C> getConverter(Class<C> aType)
            {
                // A new adapter is built on every call and returned whatever aType is asked for,
                // so each conversion this field makes goes through aConverter. The cast is
                // unchecked because the adapter is typed String.
                return (IConverter<C>) new WicketConverter<String>(aConverter);
            }
        });
    }
    
}
