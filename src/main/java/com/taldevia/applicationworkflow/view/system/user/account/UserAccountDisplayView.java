package com.taldevia.applicationworkflow.view.system.user.account;

/**
 * The view of the account of the logged user.
 */
public interface UserAccountDisplayView {

	/** The fields of the entity "user" it shows. */
	String[] VISIBLE_FIELD = {"login", "firstName", "lastName"};

}
