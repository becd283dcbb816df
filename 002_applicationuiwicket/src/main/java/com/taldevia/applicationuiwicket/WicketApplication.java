package com.taldevia.applicationuiwicket;

import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.RuntimeConfigurationType;
import org.apache.wicket.Session;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.Request;
import org.apache.wicket.request.Response;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * The Wicket application: it builds the Spring context of the stage and its beans, with the
 * settings of "application.properties" (a system property of the same name wins).
 */
public class WicketApplication extends WebApplication {

	private AnnotationConfigApplicationContext context = null;

	@Override
	protected void init() {
		super.init();
		try {
			context = new AnnotationConfigApplicationContext();
			context.getEnvironment().getPropertySources().addLast(new ResourcePropertySource("classpath:application.properties"));
			context.scan("com.taldevia.applicationuiwicket");
			context.refresh();
		} catch (Exception e) {
			throw new WicketRuntimeException(e);
		}
	}

	@Override
	protected void onDestroy() {
		context.close();
		super.onDestroy();
	}

	@Override
	public Class<? extends WicketScene> getHomePage() {
		return WicketStage.getStage().getHomePage();
	}

	@Override
	public Session newSession(Request aRequest, Response aResponse) {
		try {
			// the model is fetched from the API once, before the first session needs it
			WicketStage.getStage().getModel();
			return new WicketSession(aRequest, WicketStage.getStage().getApplicationApiUrl());
		} catch (Exception e) {
			throw new WicketRuntimeException(e);
		}
	}

	@Override
	public RuntimeConfigurationType getConfigurationType() {
		return WicketStage.configurationType;
	}

}
