/*
 * Adds a filter button to the top of an entity list form; a click asks the form to show its
 * filter, passing the list of components to refresh.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class FilterButtonManager {
	public static void addFilterButton(IEntityListView aForm ) throws Exception {
		aForm.addInteraction(
				   WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON,InteractionPosition.FORM_TOP, ButtonKey.FILTER, 
				     new WicketClickProcessor() {
							private static final long serialVersionUID = 1L;

							@Override
							public void onClick(ArrayList<Component> aRefresh) throws Exception {
								// The handler keeps no state of its own; all filter display is
								// left to the form's showFilter.
								aForm.showFilter(aRefresh);
								 
							} // onClick
					   }));	
	}
}
