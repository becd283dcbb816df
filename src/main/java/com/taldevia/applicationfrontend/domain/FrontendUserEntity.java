package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.email.Email;

import org.json.JSONObject;

/**
 * A user of the application: entity "user" with the fields login, password, firstname and
 * lastname.
 */
public class FrontendUserEntity extends FrontendEntity {

	private static final long serialVersionUID = 1L;

	public FrontendUserEntity() {
		super("user");
	}

	public FrontendUserEntity(JSONObject aJSON) {
		super(aJSON);
	}

	/**
	 * Null when not set.
	 */
	public Email getLogin() {
		String aLogin = getData().getString("login");
		return aLogin == null ? null : new Email(aLogin);
	}

	public void setLogin(Email aLogin) {
		getData().getJson().put("login", aLogin.getValue());
	}

	public String getPassword() {
		return getData().getString("password");
	}

	public String getFirstName() {
		return getData().getString("firstname");
	}

	public String getLastName() {
		return getData().getString("lastname");
	}
}
