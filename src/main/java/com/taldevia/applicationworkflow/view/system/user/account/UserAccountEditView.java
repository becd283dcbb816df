package com.taldevia.applicationworkflow.view.system.user.account;

/**
 * The edition of the account of the logged user; the login stays, the password has its own view.
 */
public interface UserAccountEditView {

	/** The fields of the entity "user" it edits. */
	String[] EDITABLE_FIELD = {"firstName", "lastName"};

}
