/*
 * Lets the logged-in user edit their own account record through the generic entity edit form.
 * Editing is limited to UserAccountEditView.EDITABLE_FIELD, and the editor is a
 * UserMyAccountEditProcessor. After a validated submit, the session user is reloaded.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.account;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.processor.entity.fixed.user.account.UserMyAccountEditProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.existing.edit.EditEntityForm;
import com.taldevia.applicationworkflow.view.system.user.account.UserAccountEditView;

@AnnotationView(identifier = "view.user.account.edit")
public class UserAccountEditForm extends EditEntityForm {
    private static final long serialVersionUID = 1L;

    public UserAccountEditForm() throws Exception {
        // The record is fixed when the form is built, using the id of the session user at that
        // moment.
        super("user", WicketSession.getSession().getUser().getEntityId(), UserAccountEditView.EDITABLE_FIELD);
    }

    @Override
    protected UserMyAccountEditProcessor createEditor(final String anEntityName, final Integer anEntityId) throws Exception {
        return new UserMyAccountEditProcessor();
    }

    @Override
    protected void submitForValidate() throws Exception {
        super.submitForValidate();
        // This runs after the parent's validate step so that the session's user reflects the saved
        // changes. If the parent throws, no refresh takes place.
        WicketSession.getSession().refreshUser();
    }
}
