/*
 * Adds a submit-style save button to create and edit entity views. The button is a
 * WicketInteractionSubmitButton bound to the form. After a click, a form that also implements
 * ISuccessView is sent to a SuccessMessageForm built from it, and any other form goes back.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.interaction.WicketInteractionSubmitButton;
import com.taldevia.applicationuiwicket.view.entity.action.create.ICreateEntityView;
import com.taldevia.applicationuiwicket.view.entity.action.existing.edit.IEditEntityView;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class SaveButtonManager {

	
	/**
	 * Overload for create views. A form that implements both ICreateEntityView and IEditEntityView
	 * and is passed with that combined static type makes the call ambiguous at compile time.
	 */
	public static void addSaveButton(ICreateEntityView aForm) throws Exception {
		// The form itself goes to the submit button as well as to addInteraction, so the button is
		// tied to the form it submits.
		aForm.addInteraction(new WicketInteractionSubmitButton(aForm, ButtonKey.SAVE, InteractionPosition.FORM_TOP,
				 new WicketClickProcessor() {
					private static final long serialVersionUID = 1L;

					@Override
					public void onClick(ArrayList<Component> aRefresh) throws Exception {				
						// The instanceof check runs on each click, and the SuccessMessageForm is
						// created fresh each time from the current form.
						if( aForm instanceof ISuccessView) {
							SuccessMessageForm aSuccessForm=new SuccessMessageForm((ISuccessView)aForm);
							aForm.getViewNavigator().navigateToDestination(aSuccessForm);
					    }		
						else aForm.back(aRefresh);						
					} // onClick
			} ));		
	}
	
	/**
	 * Same flow as the create overload, typed for edit views so that edit forms resolve to this
	 * method.
	 */
	public static void addSaveButton(IEditEntityView aForm) throws Exception {
		aForm.addInteraction(new WicketInteractionSubmitButton(aForm, ButtonKey.SAVE, InteractionPosition.FORM_TOP,
				new WicketClickProcessor() {
							private static final long serialVersionUID = 1L;

							@Override
							public void onClick(ArrayList<Component> aRefresh) throws Exception {				
								if( aForm instanceof ISuccessView ) {
									SuccessMessageForm aSuccessForm=new SuccessMessageForm((ISuccessView)aForm);
									aForm.getViewNavigator().navigateToDestination(aSuccessForm);
								}										
								else aForm.back(aRefresh);						
							} // onClick
		} ));		
}
	
}
