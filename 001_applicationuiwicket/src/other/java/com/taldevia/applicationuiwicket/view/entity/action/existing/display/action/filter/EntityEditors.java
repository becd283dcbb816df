/*
 * Container for a display panel's column editor: the editor is always constructed, but it is
 * attached only for designer sessions. Other sessions get an empty component with the same id.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.display.action.filter;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.DisplayEntityPanel;

public class EntityEditors extends WicketPanel {

	private static final long serialVersionUID = 1L;
	private final DisplayEntityPanel listPanel;
	private final ColumnEditor columnEditor;

	public EntityEditors(final String aComponentId, final DisplayEntityPanel aListPanel) throws Exception {
		super(aComponentId);
		this.listPanel = aListPanel;
		// The editor is built even for non-designer sessions, so its constructor's session and
		// preference reads always run.
		this.columnEditor = new ColumnEditor("column-editor", this.listPanel);

		this.init();
	}

	public void init() throws Exception {

		// Either way, exactly one child with id "column-editor" is added.
		if (WicketSession.getSession().isDesigner()) {
			WicketStage.getStage().getComponentProvider().addChild(this, this.columnEditor);
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this,
					WicketStage.getStage().getComponentProvider().buildEmpty("column-editor"));
		}
	}

	public DisplayEntityPanel getListPanel() {
		return this.listPanel;
	}
}
