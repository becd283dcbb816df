/*
 * Panel that wraps a Wicket TextArea bound to a String model and exposes it through getInput, so
 * callers can add attributes, validators or behaviours to the inner field.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;

/**
 * A multi-line text input; rows, cols and other attributes go on getInput().
 */
public class EditTextAreaString extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Kept in a field so getInput hands out the same TextArea that was added under the id "input".
     */
    private final TextArea<String> input;
    
    public EditTextAreaString(String aComponentId, IModel<String> aModel)
    {
        super(aComponentId);
        this.input = new TextArea<String>("input", aModel);
        add(input);
    }
    
    public FormComponent<String> getInput()
    {
        return input;
    }
    
}
