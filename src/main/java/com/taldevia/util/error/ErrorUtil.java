package com.taldevia.util.error;

public final class ErrorUtil {

	private ErrorUtil() {
	}

	/**
	 * The message shown to the user: the first message found along the cause chain, so that an
	 * error wrapped without a message (an InvocationTargetException, for example) still shows
	 * the message of its cause; the error's own toString when there is none. Never null.
	 */
	public static String getErrorMessage(Throwable anError) {
		for (Throwable aCause = anError; aCause != null; aCause = aCause.getCause()) {
			if (aCause.getMessage() != null) {
				return aCause.getMessage();
			}
		}
		return String.valueOf(anError);
	}
}
