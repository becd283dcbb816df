package com.taldevia.applicationuiwicket;

import com.taldevia.stub.ApiStub;

import org.apache.wicket.util.tester.WicketTester;

/**
 * The real application, on one API stand-in started for the whole test run on a free port.
 */
public final class TestApplication {

	private static ApiStub stub = null;

	private TestApplication() {
	}

	public static synchronized WicketTester start() throws Exception {
		if (stub == null) {
			stub = new ApiStub(0);
			System.setProperty("application.apiurl", "http://localhost:" + stub.getPort());
		}
		return new WicketTester(new WicketApplication());
	}

}
