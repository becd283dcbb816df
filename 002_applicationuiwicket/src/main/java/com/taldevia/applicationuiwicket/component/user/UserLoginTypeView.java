package com.taldevia.applicationuiwicket.component.user;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.datatype.email.Email;

import java.util.Locale;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;

/**
 * The login (e-mail) input of a user, with its title. What is typed is written into the given
 * user, where the form reads it back; the login is required, and a text that is no e-mail address
 * is refused.
 */
public class UserLoginTypeView extends WicketPanel {
	private static final long serialVersionUID = 1L;

	public UserLoginTypeView(String aComponentId, final FrontendUserEntity aUser) throws Exception {
		super(aComponentId);
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("login", getFieldName(aUser, "login")));
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildEditEmail("login-input", new ObjectModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				return aUser.getLogin() != null ? aUser.getLogin().getValue() : null;
			}

			@Override
			public void setObject(String aValue) throws Exception {
				aUser.setLogin(new Email(aValue));
			}
		}, new ITextFieldValueConverter<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String parse(String aValue, Locale aLocale) throws Exception {
				return aValue;
			}

			@Override
			public String format(String aValue, Locale aLocale) throws Exception {
				return aValue;
			}
		}));
		((FormComponent<?>) get("login-input:input")).setRequired(true).setLabel(Model.of(getFieldName(aUser, "login")));
	}

	/**
	 * The title of a field of the user entity, in the session language.
	 */
	protected String getFieldName(FrontendUserEntity aUser, String aFieldName) {
		return WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), aUser.getEntityName(), aFieldName);
	}
}
