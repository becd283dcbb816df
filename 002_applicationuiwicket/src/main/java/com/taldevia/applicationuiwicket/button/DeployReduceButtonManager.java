/*
 * Adds two image buttons to the top of a tree form, one that reduces the tree and one that deploys
 * it. Each click handler passes Wicket's refresh list to the matching TreeForm method.
 */
package com.taldevia.applicationuiwicket.button;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.TreeForm;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class DeployReduceButtonManager {


	public static void addDeployReduceButton(TreeForm aForm) {
		// The reduce button is registered first, then the deploy button. Both are built with
		// buildInteraction, which takes no label argument.
		aForm.addInteraction(
				WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, InteractionPosition.FORM_TOP, ButtonKey.REDUCE,																					
						new WicketClickProcessor() {
							private static final long serialVersionUID = 1L;

							@Override
							public void onClick(ArrayList<Component> aRefresh) throws Exception {
								aForm.reduce(aRefresh);
							} 
						} ));
	    // Deploy gets its own anonymous processor so that each button calls exactly one TreeForm
	    // method.
	    aForm.addInteraction(
				WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, InteractionPosition.FORM_TOP, ButtonKey.DEPLOY,																					
						new WicketClickProcessor() {
							private static final long serialVersionUID = 1L;

							@Override
							public void onClick(ArrayList<Component> aRefresh) throws Exception {
								aForm.deploy(aRefresh);
							} 
						} ));	
	}
}
