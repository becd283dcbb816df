/*
 * Saves a wrapped frontend entity through the session's data manager, but only when it has
 * modifications. The call blocks on the returned promise, resets the wrapper with the entity sent
 * back, then runs the optional after callback. With nothing to save, the callback runs at once and
 * no data call is made.
 */
package com.taldevia.applicationuiwicket.domain;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendEntityWrapper;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.lang.callback.CallBack;
import com.taldevia.lang.callback.VoidCallBack;
import com.taldevia.lang.rest.Promise;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.logging.Logger;

public class WicketFrontendEntityWrapper extends FrontendEntityWrapper {

	public static final Logger logger = Util.getLogger(WicketFrontendEntityWrapper.class);
	private static final long serialVersionUID = 1L;

	protected WicketFrontendEntityWrapper(FrontendEntity anEntity) {
		super(anEntity);
	}

	public void save() throws Exception {
		save((VoidCallBack) null);
	}

	public void save(VoidCallBack after) throws Exception {
		if (hasModifications()) {
			logger.info(getInitialEntity().toString());
			logger.info(getEntity().toString());

			try {
				Promise.await(WicketSession.getSession().getDataManager().add(getEntity())
						.thenAccept((CallBack & Serializable) aResult -> {
							FrontendEntity anEntity = (FrontendEntity) aResult;
							reset(anEntity);
							if (after != null) {
								after.call();
							}
						}));
			} catch (Exception e) {
				// Only a failure whose message starts with this text is retried, once, after a
				// five-second pause; an exception from the retry reaches the caller.
				if (e.getMessage() != null && e.getMessage().startsWith("Null response received from url")) {
					Thread.sleep(5000);
					Promise.await(WicketSession.getSession().getDataManager().add(getEntity())
							.thenAccept((CallBack & Serializable) aResult -> {
								FrontendEntity anEntity = (FrontendEntity) aResult;
								reset(anEntity);
								if (after != null) {
									after.call();
								}
							}));
				} else {
					// Any other failure reaches the caller: nothing was saved.
					throw e;
				}
			}
		} else if (after != null) {
			after.call();
		}
	}
}
