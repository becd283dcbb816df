/*
 * Adds a password title and input below the login inputs that UserLoginTypeView builds. The
 * input's model reads the user's password and wraps each written text in a Password before storing
 * it in the user's data.
 */
package com.taldevia.applicationuiwicket.component.user;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.datatype.password.Password;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;

/**
 * The login and password inputs of a user, with their titles. Both are written into the given
 * user, where the form reads them back; the password is required.
 */
public class UserLoginPasswordTypeView extends UserLoginTypeView {
	private static final long serialVersionUID = 1L;

	public UserLoginPasswordTypeView(String aComponentId, final FrontendUserEntity aUser) throws Exception {
		super(aComponentId, aUser);
		// The title uses the session-language name of the "password" field, the same text later
		// set as the input's label.
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("password", getFieldName(aUser, "password")));
		// The label step after this finds the form component at "password-input:input", so the
		// provider's password editor must keep an "input" child.
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildEditPassword("password-input", new ObjectModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				// Reads go through getPassword while writes go through getData().setPassword, so
				// both must reach the same stored value for the form to read back what was typed.
				return aUser.getPassword();
			}

			@Override
			public void setObject(String aValue) throws Exception {
				aUser.getData().setPassword("password", new Password(aValue));
			}
		}, 30));
		((FormComponent<?>) get("password-input:input")).setLabel(Model.of(getFieldName(aUser, "password")));
	}
}
