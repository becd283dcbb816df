/*
 * Header panel for one field column of the display table. It shows the field's localized title,
 * adds a sort link and sort indicator when the form allows sorting, and adds an edit button when
 * the field can be edited. Title, sortability and editability are fixed in the constructor, and
 * init fills the title, sort, edit and properties slots from them. init may be run again, as the
 * table does when it refreshes its headers.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationuiwicket.component.button.ImageButton;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class TableDisplayColumnFieldHeader extends WicketPanel
{
	private static final long serialVersionUID = 1L;

	private final TableDisplayForm form;
	private final String entityName;
	private final String fieldName;
	private final String title;
	private final boolean sortable;
	private final boolean editable;
	
	
	public TableDisplayColumnFieldHeader(String aComponentId, final TableDisplayForm aForm, String anEntityName, String aFieldName) throws Exception
	{
		super(aComponentId);
		this.form = aForm;
		this.entityName = anEntityName;
		this.fieldName = aFieldName;
		this.title = WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), entityName, fieldName);
		this.sortable = form.isSortable();
		FrontEndModelField aField = FrontEndModel.getInstance().getField(entityName, fieldName);
		// A field is editable only when its rights allow editing and it is not a parent,
		// single-child or multiple-child relation, so relation columns never get an edit button.
		this.editable = aField.getField().getProperties().getRightProperties().isEditable() && 
						!ModelFieldChecker.isFieldChildMultiple(aField.getField()) &&
						!ModelFieldChecker.isFieldChildSingle(aField.getField()) &&
						!ModelFieldChecker.isFieldParent(aField.getField());
			
		init();
	}
	
	public void init() throws Exception
	{
		// title
		if (sortable)
		{
	    	// checkSortImage fills the sort slot right after the link is added and again on each
	    	// click, so the indicator follows the editor's sort state.
	    	WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildLink("title", title, new WicketClickProcessor()
			{
				private static final long serialVersionUID = 1L;
				
				@Override
				public void onClick(ArrayList<Component> aRefresh) throws Exception
				{
					// The indicator is rebuilt before form.sort runs, so it reflects the sort
					// state at that moment.
					checkSortImage();
					form.sort(aRefresh, fieldName);
				}
			}));
	    	checkSortImage();
		}
		else
		{
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("title", title));
	    	// Empty stands in for parts that are not shown, so each of the four slots always gets
	    	// a child.
	    	WicketStage.getStage().getComponentProvider().addChild(this, new Empty("sort"));
		}
    	
    	if (editable)
    	{
	    	// Edit field value button button
			WicketStage.getStage().getComponentProvider().addChild(this, new ImageButton("edit", ButtonKey.EDIT, "Edit", new WicketClickProcessor()
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(ArrayList<Component> aRefresh) throws Exception 
				{
					form.edit(aRefresh, fieldName);
				}
			}));
    	}
    	else
    		WicketStage.getStage().getComponentProvider().addChild(this, new Empty("edit"));
    	
    	WicketStage.getStage().getComponentProvider().addChild(this, new Empty("properties"));
    	
	}
	
	private void checkSortImage()
	{
		// Ascending order shows the DOWN image and descending order the UP image. The image is
		// visible only on the column whose field is the editor's sorted field.
		Component aSortImage = WicketStage.getStage().getImageProvider().buildImageComponent("sort", form.getEditor().isSortedAscending() ? ButtonKey.DOWN : ButtonKey.UP);
    	aSortImage.setVisible(Util.equals(fieldName, form.getEditor().getSortedFieldName()));
    	WicketStage.getStage().getComponentProvider().addChild(this, aSortImage);	
	}

}
