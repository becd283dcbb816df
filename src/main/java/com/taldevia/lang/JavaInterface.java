package com.taldevia.lang;

import com.taldevia.util.file.FileUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Entry point to the Java platform services.
 */
public final class JavaInterface {

	private static final JavaInterface instance = new JavaInterface();

	private final IOInterface ioInterface = new IOInterface();

	private JavaInterface() {
	}

	public static JavaInterface getInstance() {
		return instance;
	}

	public IOInterface getIOInterface() {
		return ioInterface;
	}

	public static final class IOInterface {

		private IOInterface() {
		}

		/**
		 * Reads the whole stream as UTF-8 text and closes it.
		 */
		public String getStreamContent(InputStream aStream) throws IOException {
			return FileUtil.getContent(aStream);
		}
	}
}
