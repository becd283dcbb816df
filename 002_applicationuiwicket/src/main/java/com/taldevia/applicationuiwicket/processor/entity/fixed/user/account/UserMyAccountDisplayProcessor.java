package com.taldevia.applicationuiwicket.processor.entity.fixed.user.account;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;

/**
 * The account of the logged user, as the user management API gives it.
 */
public class UserMyAccountDisplayProcessor extends EntityProcessor {

	private static final long serialVersionUID = 1L;

	public UserMyAccountDisplayProcessor() throws Exception {
		super("user");
	}

	@Override
	protected FrontendEntity loadEntity() throws Exception {
		return WicketSession.getSession().getUserManager().retrieveUser();
	}

}
