/*
 * Lets a user ask for a password reset by entering a login, then returns to the root view. One
 * blank user entity is shared between the UserLoginTypeView child, which fills it, and onSubmit,
 * which reads its login and passes it to the session's user manager. The success message is a key
 * derived from the view identifier, and neither the interaction list nor the success button list
 * adds anything.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.password.reset;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.component.user.UserLoginTypeView;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;

@AnnotationView(identifier = "view.user.password.reset")
public class UserPasswordResetForm extends WicketView implements ISuccessView {
	private static final long serialVersionUID = 1L;
	/**
	 * The same instance goes to the child view in init and is read in onSubmit, so whatever login
	 * the child writes into it is what gets reset.
	 */
	private final FrontendUserEntity user;

	public UserPasswordResetForm() throws Exception {
		user = new FrontendUserEntity();
	}

	@Override
	public void init() throws Exception {
		WicketStage.getStage().getComponentProvider()
				.addChild(this, new UserLoginTypeView("type", user));
	}

	@Override
	public void onSubmit() throws Exception {
		// Navigation comes after the reset call, so if resetPassword throws, the user stays on
		// this view.
		WicketSession.getSession().getUserManager().resetPassword(user.getLogin());
		getViewNavigator().navigateToRoot();
	}

	@Override
	public void buildInteractionList() throws Exception {

	}

	@Override
	public String getSuccessMessage() throws Exception {
		// For example, an identifier "view.user.password.reset" gives the key
		// "view.user.password.reset.success-message".
		return getViewIdentifier() + ".success-message";
	}

	@Override
	public void buildSuccessButtonList(IWicketView aForm) throws Exception {
	}
}
