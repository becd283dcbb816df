/*
 * Registration form built on the generic create-entity form for the "user" entity, limited to the
 * fields listed in UserRegistrationView.EDITABLE_FIELD. It swaps in a UserRegistrationProcessor as
 * the editor whatever entity name is passed. Before the parent's init runs, it can pre-fill the
 * entity's login from a "login" request parameter on the scene. The success message is a key
 * derived from the view identifier, and no buttons or interactions are added.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.registration;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.processor.entity.fixed.user.registration.UserRegistrationProcessor;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.entity.action.create.CreateEntityForm;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;
import com.taldevia.applicationworkflow.view.system.user.registration.UserRegistrationView;
import com.taldevia.datatype.email.Email;
import com.taldevia.util.Util;

@AnnotationView(identifier = "view.user.registration")
public class UserRegistrationForm extends CreateEntityForm implements ISuccessView {
	private static final long serialVersionUID = 1L;

	public UserRegistrationForm() throws Exception {
		super("user", UserRegistrationView.EDITABLE_FIELD);
	}

	@Override
	public UserRegistrationProcessor getEditor() {
		// The cast holds as long as the editor is the one built by createEditor below.
		return (UserRegistrationProcessor) super.getEditor();
	}

	@Override
	protected UserRegistrationProcessor createEditor(String anEntityName) throws Exception {
		// The entity name argument is ignored, so any name yields a registration processor.
		return new UserRegistrationProcessor();
	}

	@Override
	public void init() throws Exception {
		// On prend uniquement le login passe en parametre pour le pre-remplir
		String aRequestLogin = getProcessor().getScene()
				.getParameterValue("login");
		// A null or empty parameter leaves the entity's login untouched, and a non-empty one is
		// wrapped in an Email before being stored.
		if (Util.isEmptyOrNullString(aRequestLogin) == false) {
			getEditor().getEntity().setLogin(new Email(aRequestLogin));
		}
		// The login is written into the entity first, so it is already there when the parent's
		// init runs.
		super.init();
	}

	@Override
	public void buildInteractionList() throws Exception {
	}

	@Override
	public String getSuccessMessage() throws Exception {
		return getViewIdentifier() + ".success-message";
	}

	@Override
	public void buildSuccessButtonList(IWicketView aForm) throws Exception {
	}
}
