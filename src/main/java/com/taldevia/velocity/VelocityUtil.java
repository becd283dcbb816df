package com.taldevia.velocity;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public final class VelocityUtil {

	private static final VelocityEngine engine = new VelocityEngine();

	static {
		engine.init();
	}

	private VelocityUtil() {
	}

	/**
	 * Renders the template text with the entries of the map as its variables, e.g. $id for the
	 * entry "id".
	 */
	public static String generate(String aTemplate, Map<String, Object> aContextMap) throws Exception {
		final StringWriter aWriter = new StringWriter();
		engine.evaluate(new VelocityContext(aContextMap), aWriter, "template", aTemplate);
		return aWriter.toString();
	}
}
