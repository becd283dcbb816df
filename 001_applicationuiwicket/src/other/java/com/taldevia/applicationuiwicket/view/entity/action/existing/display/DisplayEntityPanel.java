/*
 * Panel that holds a display form and an "editors" child panel, and attaches that child panel in
 * init.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.display;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.action.filter.EntityEditors;

public class DisplayEntityPanel extends WicketPanel {

	private static final long serialVersionUID = 1L;
	private final DisplayEntityForm form;
	private final EntityEditors editors;

	protected DisplayEntityPanel(final String aComponentId, final DisplayEntityForm aForm) throws Exception {
		super(aComponentId);
		// The form must be assigned before the editors are created, because ColumnEditor's
		// constructor reads the view identifier and entity name through getForm().
		this.form = aForm;
		this.editors = new EntityEditors("editors", this);

		// init runs only after editors exists, since it attaches that component.
		this.init();
	}

	protected void init() throws Exception {
		WicketStage.getStage().getComponentProvider().addChild(this, this.editors);
	}

	public EntityEditors getEditors() {
		return this.editors;
	}

	public DisplayEntityForm getForm() {
		return this.form;
	}
}
