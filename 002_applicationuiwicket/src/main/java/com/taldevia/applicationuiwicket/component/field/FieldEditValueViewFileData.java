/*
 * Edit view for a file field; init adds a FileSelector under "value" whose model only writes: a
 * submitted upload is turned into Base64 text and set on the field.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.select.file.FileSelector;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import java.util.Base64;
import java.util.List;

import org.apache.wicket.markup.html.form.upload.FileUpload;

/**
 * Edits a file field with an upload input. An uploaded file replaces the field's content, kept in
 * the entity as Base64 text; submitting with no file keeps the content.
 */
public class FieldEditValueViewFileData extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewFileData(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		WicketModel<List<FileUpload>> aModel = new WicketModel<List<FileUpload>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<FileUpload> getObject() {
				// Nothing is read back, so the input is blank at each render whatever the field
				// holds.
				return null;
			}

			@Override
			public void setObject(List<FileUpload> aValue) {
				// The check guards get(0) below against an empty list.
				if (aValue != null && !aValue.isEmpty()) {
					// Only the first upload is used; e.g. a 3-byte file becomes 4 Base64
					// characters.
					getModelField().setValue(getEntity(), Base64.getEncoder().encodeToString(aValue.get(0).getBytes()));
				}
			}
		};
		WicketStage.getStage().getComponentProvider().addChild(this, new FileSelector("value", getView(), aModel));
	}
}
