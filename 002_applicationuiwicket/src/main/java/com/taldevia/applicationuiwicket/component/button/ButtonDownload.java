package com.taldevia.applicationuiwicket.component.button;

import java.io.File;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.link.DownloadLink;
import org.apache.wicket.model.IModel;

/**
 * Builds a button that downloads a file.
 */
public class ButtonDownload {

	/**
	 * The file is read from its model at each click, under the name the other model gives, and
	 * deleted once sent, since the models build a new file for each read.
	 */
	public static Component buildButtonFile(String aComponentId, String aName, IModel<File> aFileModel, IModel<String> aFileNameModel) {
		return new Button(aComponentId, null, aName, new DownloadLink("link", aFileModel, aFileNameModel).setDeleteAfterDownload(true));
	}
}
