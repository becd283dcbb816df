/*
 * Adds an "add" button to the top of an entity list form; clicking it opens the create view. The
 * click handler picks a destination from the kind of editor behind the form. A child list's editor
 * leads to creating a child item under its parent, and any other editor leads to plain creation
 * for the entity.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ChildListProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class AddButtonManager {

	/**
	 * The EntityViewType built from the editor's entity name is passed to
	 * buildInteractionWithLabel along with the ADD key.
	 */
	public static void addAddButton(IEntityListView aForm) throws Exception {
		aForm.addInteraction(
				WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP, ButtonKey.ADD,
						EntityViewType.create(aForm.getEditor().getEntityName()),
							new WicketClickProcessor() {
									private static final long serialVersionUID = 1L;

									@Override
									public void onClick(ArrayList<Component> aRefresh) throws Exception {
										// The editor is read on each click, not when the button is
										// built. A ChildListProcessor supplies the parent entity
										// name, parent id and child field name needed to attach
										// the new item; any other editor falls through to
										// navigateToCreate with its entity name.
										if(aForm.getEditor() instanceof ChildListProcessor){					
											ChildListProcessor aChildListProcessor=(ChildListProcessor)aForm.getEditor();
											aForm.getViewNavigator().navigateToCreateChildItem(aChildListProcessor.getParentEntityName(),aChildListProcessor.getParentEntityId(),aChildListProcessor.getChildFieldName());
										}
										else aForm.getViewNavigator().navigateToCreate(aForm.getEditor().getEntityName());
									} // onClick
									}));
				
	}  // AddButton

	
}
