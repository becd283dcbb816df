/*
 * Builds the six list editors for one AbstractListPanel and attaches them as children of this
 * panel. The constructor creates every editor first and then calls init to attach them. The column
 * editor is attached only for a designer session; otherwise an empty component is attached under
 * the same "column-editor" id, so that child id is filled either way. The getters let other code
 * reach the sort, filter, selection and search editors.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;

public class ListEditors extends WicketPanel {
	
	private static final long serialVersionUID = 1L;

	private final AbstractListPanel listPanel;
	
	/**
	 * Always built, even when init attaches a placeholder in its place.
	 */
	private final ColumnEditor columnEditor;
	private final DisplayEditor displayEditor;
	private final SortEditor sortEditor;
	private final FilterEditor filterEditor;
	private final SelectionEditor selectionEditor;
	private final SearchEditor searchEditor;
	
	public ListEditors(String aComponentId, AbstractListPanel aListPanel) throws Exception {
		super(aComponentId);
		this.listPanel = aListPanel;
	
		this.columnEditor = new ColumnEditor("column-editor", this.listPanel);
		this.displayEditor = new DisplayEditor("display-editor", this.listPanel);
		this.sortEditor = new SortEditor("sort-editor", this.listPanel);
		this.filterEditor = new FilterEditor("filter-editor", this.listPanel);
		this.selectionEditor = new SelectionEditor("selection-editor", this.listPanel);
		this.searchEditor = new SearchEditor("search-editor", this.listPanel);
		
		// Runs after all six editors exist, because init attaches each of them.
		this.init();
	}
	
	/**
	 * Chooses between the column editor and an empty component by the session's designer flag;
	 * every other editor is attached unconditionally.
	 */
	public void init() throws Exception {
		if (WicketSession.getSession().isDesigner()) {
			WicketStage.getStage().getComponentProvider().addChild(this, this.columnEditor);
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildEmpty("column-editor"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this ,this.displayEditor);
		WicketStage.getStage().getComponentProvider().addChild(this, this.sortEditor);
		WicketStage.getStage().getComponentProvider().addChild(this, this.filterEditor);
		WicketStage.getStage().getComponentProvider().addChild(this ,this.selectionEditor);
		WicketStage.getStage().getComponentProvider().addChild(this, this.searchEditor);
	}
	
	public AbstractListPanel getListPanel() {
		return this.listPanel;
	}
	
	public SortEditor getSortEditor() {
		return this.sortEditor;
	}

	public FilterEditor getFilterEditor() {
		return this.filterEditor;
	}

	public SelectionEditor getSelectionEditor() {
		return this.selectionEditor;
	}

	public SearchEditor getSearchEditor() {
		return this.searchEditor;
	}

}
