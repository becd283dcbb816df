/*
 * Adds a delete button to the top of a delete-entity view; a click deletes the entity through the
 * view's editor and then steps back.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.existing.delete.IDeleteEntityView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class DeleteButtonManager {

	
	public static void addDeleteButton(IDeleteEntityView aForm) throws Exception {
		aForm.addInteraction(
				WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP, ButtonKey.DELETE, 
						new WicketClickProcessor() {
									private static final long serialVersionUID = 1L;

									@Override
									public void onClick(ArrayList<Component> aRefresh) throws Exception {
										// Deleting comes before back, so an exception thrown by
										// delete stops the click before any navigation, and the
										// view stays where it is.
										aForm.getEditor().delete();
										aForm.back(aRefresh);																			
									} // onClick

									} ));
	}
}
