package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * Edits a text field in the one-line input of FieldEditValueView, through FieldStringModel.
 */
public class FieldEditValueViewText extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewText(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

}
