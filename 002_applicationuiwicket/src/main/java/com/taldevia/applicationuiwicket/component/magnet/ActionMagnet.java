/*
 * Builds a panel of action buttons for one frontend entity. init clears the button list and adds a
 * button for each data interaction the view offers for the entity's name and id. It then adds one
 * component holding the workflow transitions that apply to that entity, and finally attaches the
 * list to the panel. addButton and clearButtons change the same list directly. The list is created
 * once in the constructor and laid out in the given orientation.
 */
package com.taldevia.applicationuiwicket.component.magnet;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.interaction.transition.TransitionEntityProvider;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.Component;

public class ActionMagnet extends WicketPanel {

	private static final long serialVersionUID = 1L;
	
	private final IWicketView form;
	private final FrontendEntity object;
	private final Orientation orientation;
	private final ComponentList buttonList;
	
	public ActionMagnet(String aComponentId, IWicketView aForm, FrontendEntity anObject, Orientation anOrientation) throws Exception {
		super(aComponentId);
		form = aForm;
		object = anObject;
		orientation = anOrientation;
		// Built empty here and attached to the panel only at the end of init, which clears it
		// first, so buttons added before init are dropped.
		buttonList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("button-list", orientation);
	}

	/**
	 * @return the object
	 */
	public final FrontendEntity getObject() {
		return object;
	}

	/**
	 * @return the form
	 */
	public final IWicketView getForm() {
		return form;
	}
	
	public void clearButtons() {
		buttonList.clear();
	}
	
	public void addButton(IWicketInteraction aButton) throws Exception {
		buttonList.addComponent(aButton.buildComponent("interaction"));
	}
	
	@SuppressWarnings("unchecked")
	public void init() throws Exception {
		buttonList.clear();
		// A null or empty interaction list adds no data buttons; each entry is cast to
		// IWicketInteraction, so an entry of another type fails with a ClassCastException.
		ArrayList<? extends IInteraction<?>> aDataInteractionList = form.getDataInteractionList(object.getEntityName(), object.getEntityId());
		if (!Util.isEmptyOrNullCollection(aDataInteractionList)) {
			for (IInteraction<?> anInteraction : aDataInteractionList) {
				addButton((IWicketInteraction) anInteraction);
			}
		}
		// Only the transitions of this panel's entity: a tree node of a child entity gets its own.
		Collection<Transition> aTransitions = form.getProcessor().getTransitions(aTransition -> TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER.accept(aTransition) && ((EntityTransition) aTransition).getEntityName().equalsIgnoreCase(object.getEntityName()));
		// The anonymous provider hands each transition interaction this panel's entity.
		List<IWicketInteraction> anInteractions = form.getProcessor().buildTransitionInteractions(aTransitions, new TransitionEntityProvider<FrontendEntity>() {

			@Override
			public FrontendEntity getEntity() {
				return ActionMagnet.this.object;
			}
			
		});
		// All transition interactions go into a single component under the id "interaction", added
		// after the data buttons, so they come last in the list.
		Component aTransitionsComponent = form.getProcessor().buildInteractionsComponent("interaction", orientation, anInteractions);
		buttonList.addComponent(aTransitionsComponent);
		WicketStage.getStage().getComponentProvider().addChild(this, buttonList);
	}

}
