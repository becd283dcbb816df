package com.taldevia.applicationworkflow.view.system.user.registration;

/**
 * The registration of a new user.
 */
public interface UserRegistrationView {

	/** The fields of the entity "user" it asks for. */
	String[] EDITABLE_FIELD = {"login", "password", "firstName", "lastName"};

}
