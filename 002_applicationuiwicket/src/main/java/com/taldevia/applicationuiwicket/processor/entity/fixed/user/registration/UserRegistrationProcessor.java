package com.taldevia.applicationuiwicket.processor.entity.fixed.user.registration;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;

/**
 * The new user of the registration: created by the user management API, and registered there on
 * save, which logs the session in with it.
 */
public class UserRegistrationProcessor extends EntityProcessor {

	private static final long serialVersionUID = 1L;

	public UserRegistrationProcessor() throws Exception {
		super("user");
	}

	@Override
	public FrontendUserEntity getEntity() {
		return (FrontendUserEntity) super.getEntity();
	}

	@Override
	protected FrontendEntity loadEntity() throws Exception {
		return WicketSession.getSession().getUserManager().createUser();
	}

	@Override
	protected FrontendEntity saveEntity(final FrontendEntity anEntity) throws Exception {
		final FrontendUserEntity aUser = (FrontendUserEntity) anEntity;
		WicketSession.getSession().getUserManager().registerUser(aUser);
		WicketSession.getSession().login(aUser.getLogin(), aUser.getPassword());
		return WicketSession.getSession().getUser();
	}

}
