/*
 * Edits the logged user's account: it loads the account as the display editor does and saves it
 * with the user manager's update.
 */
package com.taldevia.applicationuiwicket.processor.entity.fixed.user.account;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationuiwicket.session.WicketSession;

/**
 * The account of the logged user, saved through the user management API.
 */
public class UserMyAccountEditProcessor extends UserMyAccountDisplayProcessor {

	private static final long serialVersionUID = 1L;

	public UserMyAccountEditProcessor() throws Exception {
		super();
	}

	@Override
	protected FrontendEntity saveEntity(final FrontendEntity anEntity) throws Exception {
		// The cast needs a FrontendUserEntity; the same object is handed back, so the editor keeps
		// the entity it edited.
		WicketSession.getSession().getUserManager().updateUser((FrontendUserEntity) anEntity);
		return anEntity;
	}

}
