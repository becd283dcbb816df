/*
 * Adds edit buttons to entity forms. A display view gets a single button that switches it into
 * edit mode. A list view gets one button per distinct foreign entity among its visible fields, and
 * each of these opens that entity's list. The foreign buttons come from the front-end model: for
 * each visible field name of the list's entity, the matching model field is looked up and checked
 * to see whether it is a foreign relation.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.IDisplayEntityView;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.wicket.Component;

public class EditButtonManager {
	
	/**
	 * The button has no label argument; its click switches the display view into editing.
	 */
	public static void addEditButton(IDisplayEntityView aForm) throws Exception {
		aForm.addInteraction(
				WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP, ButtonKey.EDIT, 
						new WicketClickProcessor() {
									private static final long serialVersionUID = 1L;

									@Override
									public void onClick(ArrayList<Component> aRefresh) throws Exception {
										// edit runs before the processor is added to the refresh
										// list, so the refreshed component shows the state after
										// edit has run.
										aForm.edit(aRefresh);
										aRefresh.add(aForm.getProcessor());
									} // onClick

									} ));
	}
	
	/**
	 * Buttons are built once, when this method is called; later changes to the model do not add or
	 * remove buttons.
	 */
	public static void addForeignEditButton(IEntityListView aForm) throws Exception {
		// Collects the foreign entity names that already have a button, so each entity gets one
		// button even when several fields point to it.
		HashSet<String> aNameList=new HashSet<>();
		
		// Only visible fields count, so a foreign relation on a hidden field produces no button.
		List<String> aFieldNameList=FrontEndModel.getInstance().getModel().getVisibleFieldNames(aForm.getEditor().getEntityName());
		// Guards the loop, because iterating over a null list would throw a NullPointerException.
		if(!Util.isEmptyOrNullCollection(aFieldNameList)) {		
		   for(String aFieldName:aFieldNameList) {
			   FrontEndModelField aField=FrontEndModel.getInstance().getField(aForm.getEditor().getEntityName(),aFieldName);
			   // getField can return null, and a field must be both a relation and a foreign one
			   // before the cast below, otherwise the cast would throw ClassCastException.
			   if(aField!=null && ModelFieldChecker.isFieldRelation(aField.getField()) && ModelFieldChecker.isFieldForeign(aField.getField())) {
				   ModelFieldRelationForeign aFieldForeign=(ModelFieldRelationForeign)aField.getField();
			       String aForeignEntityName=aFieldForeign.getDestinationEntity().getName();
			       // Skips self-references and repeats. Example: Order has customer → Customer,
			       // billingCustomer → Customer and parent → Order; only one Customer button is
			       // added, and the parent field adds none.
			       if(!aForeignEntityName.equals(aForm.getEditor().getEntityName()) && !aNameList.contains(aForeignEntityName)) {
			         aNameList.add(aForeignEntityName);
			         
			         // The label comes from EntityViewType.list for the foreign entity, so each
			         // button names the list it opens.
			         aForm.addInteraction(WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP, ButtonKey.EDIT,
			        		 EntityViewType.list(aForeignEntityName),
									new WicketClickProcessor() {											
											private static final long serialVersionUID = 1L;

											@Override
											public void onClick(ArrayList<Component> aRefresh) throws Exception {			
												// Each anonymous processor captures its own
												// aForeignEntityName, so every button goes to the
												// entity it was built for.
												aForm.getViewNavigator().navigateToList(aForeignEntityName);
											} // onClick
											}));
				           
				  }
			   }
		   }   // for
			
		}
	}
}
