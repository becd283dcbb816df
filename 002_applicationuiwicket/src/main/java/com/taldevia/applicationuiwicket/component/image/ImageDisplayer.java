package com.taldevia.applicationuiwicket.component.image;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.request.resource.ByteArrayResource;

/**
 * Shows an image of the image provider, by id, or an image given as data. A width, height or
 * border of 0 and a null title leave that attribute out.
 */
public class ImageDisplayer extends WicketPanel {

	private static final long serialVersionUID = 1L;

	public ImageDisplayer(String aComponentId, String anImageId) {
		this(aComponentId, anImageId, null, 0, 0, 0);
	}

	/**
	 * An unknown image id shows the "empty" image.
	 */
	public ImageDisplayer(String aComponentId, String anImageId, String aTitle, int aWidth, int aHeight, int aBorder) {
		super(aComponentId);
		init(WicketStage.getStage().getImageProvider().buildImage("image", anImageId, true), aTitle, aWidth, aHeight, aBorder);
	}

	public ImageDisplayer(String aComponentId, byte[] aData, String aTitle, int aWidth, int aHeight, int aBorder) {
		super(aComponentId);
		init(new Image("image", new ByteArrayResource(null, aData)), aTitle, aWidth, aHeight, aBorder);
	}

	private void init(Image anImage, String aTitle, int aWidth, int aHeight, int aBorder) {
		if (aTitle != null) {
			anImage.add(AttributeModifier.replace("title", aTitle));
		}
		if (aWidth > 0) {
			anImage.add(AttributeModifier.replace("width", aWidth));
		}
		if (aHeight > 0) {
			anImage.add(AttributeModifier.replace("height", aHeight));
		}
		if (aBorder > 0) {
			anImage.add(AttributeModifier.replace("border", aBorder));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, anImage);
	}
}
