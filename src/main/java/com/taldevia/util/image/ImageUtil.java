package com.taldevia.util.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class ImageUtil {

	private ImageUtil() {
	}

	/**
	 * The pixel width of the image in the stream, which is closed.
	 */
	public static int getWidth(InputStream anImageStream) throws IOException {
		return read(anImageStream).getWidth();
	}

	/**
	 * The pixel height of the image in the stream, which is closed.
	 */
	public static int getHeight(InputStream anImageStream) throws IOException {
		return read(anImageStream).getHeight();
	}

	private static BufferedImage read(InputStream anImageStream) throws IOException {
		try (InputStream anInput = anImageStream) {
			final BufferedImage anImage = ImageIO.read(anInput);
			// ImageIO answers null for a format it cannot decode, SVG for one
			if (anImage == null) {
				throw new IOException("Image format not readable");
			}
			return anImage;
		}
	}
}
