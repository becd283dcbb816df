package com.taldevia.applicationuiwicket.component.data;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserRoleEntity;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.datatype.email.Email;

import java.util.List;

/**
 * The user part of the API, through the session's client: login sets the client's token, which
 * the later calls send, and logout clears it.
 */
public class UserManager {

	private final RestClient apiClient;

	public UserManager(RestClient anApiClient) {
		this.apiClient = anApiClient;
	}

	public FrontendUserEntity login(Email aLogin, String aPassword) throws Exception {
		return this.apiClient.login(aLogin, aPassword);
	}

	public void logout() throws Exception {
		this.apiClient.logout();
	}

	public FrontendUserEntity retrieveUser() throws Exception {
		return this.apiClient.retrieveUser();
	}

	public List<? extends FrontendUserRoleEntity> retrieveUserRoles() throws Exception {
		return this.apiClient.retrieveUserRoles();
	}

	/**
	 * A new user, not stored yet, for the registration to fill.
	 */
	public FrontendUserEntity createUser() throws Exception {
		return this.apiClient.createUser();
	}

	/**
	 * Stores the new user and logs the client in with it; the session's own login state is left
	 * to WicketSession.login.
	 */
	public FrontendUserEntity registerUser(FrontendUserEntity aUser) throws Exception {
		return this.apiClient.registerUser(aUser);
	}

	public void updateUser(FrontendUserEntity aUser) throws Exception {
		this.apiClient.updateUser(aUser);
	}

	public void resetPassword(Email aLogin) throws Exception {
		this.apiClient.resetPassword(aLogin);
	}
}
