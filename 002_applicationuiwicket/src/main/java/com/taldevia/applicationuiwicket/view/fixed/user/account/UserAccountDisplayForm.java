/*
 * Shows the logged-in user's own account record as read-only. It reuses the generic entity display
 * form with the "user" entity, the session user's id and the field list
 * UserAccountDisplayView.VISIBLE_FIELD. The editor is a UserMyAccountDisplayProcessor, and no
 * extra interactions are added.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.account;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.processor.entity.fixed.user.account.UserMyAccountDisplayProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.DisplayEntityForm;
import com.taldevia.applicationworkflow.view.system.user.account.UserAccountDisplayView;

@AnnotationView(identifier = "view.user.account.display")
public class UserAccountDisplayForm extends DisplayEntityForm {
    private static final long serialVersionUID = 1L;

    public UserAccountDisplayForm() throws Exception {
        // The id is taken from the session user at construction, so a logged-in user is needed
        // before this form can be built.
        super("user", WicketSession.getSession().getUser().getEntityId(), UserAccountDisplayView.VISIBLE_FIELD);
    }

    @Override
    protected UserMyAccountDisplayProcessor createEditor(final String anEntityName, final Integer anEntityId) throws Exception {
        // The name and id arguments are ignored, and the processor is created without them.
        return new UserMyAccountDisplayProcessor();
    }

    @Override
    public void buildInteractionList() throws Exception {
    }
}
