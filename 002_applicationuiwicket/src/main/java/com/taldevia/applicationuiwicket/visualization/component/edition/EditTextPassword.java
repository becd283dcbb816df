package com.taldevia.applicationuiwicket.visualization.component.edition;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.model.IModel;

/**
 * A required password input. It shows the current value masked and keeps it: by default Wicket's
 * PasswordTextField would write null into the model at the end of every request, which would
 * clear the password of the entity being edited.
 */
public class EditTextPassword extends WicketPanel
{
    
    private static final long serialVersionUID = 1L;
    
    private final PasswordTextField input;
    
    public EditTextPassword(String aComponentId, IModel<String> aModel)
    {
        super(aComponentId);
        this.input = new PasswordTextField("input", aModel);
        input.setResetPassword(false);
        add(input);
    }
    
    public FormComponent<String> getInput()
    {
        return input;
    }
    
}
