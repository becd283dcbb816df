/*
 * Boolean edit field view that adds nothing to FieldEditView: it passes every argument through, so
 * its value slot is built by buildFieldEditValueView like any other.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class FieldEditViewBoolean extends FieldEditView {
	private static final long serialVersionUID = 1L;

	public FieldEditViewBoolean(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName, boolean isDisplayTitle) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName, isDisplayTitle);
	}

}
