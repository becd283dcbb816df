/*
 * Puts a plain Wicket TextField under the child id "input" inside a panel, bound to the given
 * model. It keeps the field for getInput.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;

/**
 * A one-line text input; attributes and behaviors go on getInput().
 */
public class EditTextString extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    private final TextField<String> input;
    
    public EditTextString(String aComponentId, IModel<String> aModel)
    {
        super(aComponentId);
        // No converter is overridden here, so Wicket's default String handling applies.
        this.input = new TextField<String>("input", aModel);
        add(input);
    }
    
    public FormComponent<String> getInput()
    {
        return input;
    }
    
}
