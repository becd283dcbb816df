package com.taldevia.util.file;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String getContent(InputStream aStream) throws IOException {
		return new String(getData(aStream), StandardCharsets.UTF_8);
	}

	/**
	 * Reads every byte of the stream and closes it.
	 */
	public static byte[] getData(InputStream aStream) throws IOException {
		try (InputStream anInput = aStream) {
			return anInput.readAllBytes();
		}
	}

	/**
	 * The text after the last dot, without the dot: "images/save.png" gives "png". A path
	 * without a dot gives "".
	 */
	public static String getFileExtension(String aPath) {
		final int aDotIndex = aPath.lastIndexOf('.');
		return aDotIndex < 0 ? "" : aPath.substring(aDotIndex + 1);
	}
}
