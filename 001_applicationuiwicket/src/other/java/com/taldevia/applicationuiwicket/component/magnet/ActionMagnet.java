/*
 * Shows every action available for one frontend entity of a view as a row or column of buttons.
 * The constructor only stores the view, the entity and the orientation and builds an empty button
 * container, and nothing is attached to the panel until init runs. init clears that container and
 * refills it in two steps. First come the view's data interactions for the entity's name and id,
 * then one component holding the processor's interactions for transitions that pass the
 * existing-entity filter. Last, init attaches the container to the panel, and addButton and
 * clearButtons let callers change the buttons afterwards.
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
import com.taldevia.util.collection.CollectionUtil;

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

	public ActionMagnet(final String aComponentId, final IWicketView aForm, final FrontendEntity anObject, final Orientation anOrientation) throws Exception {
		super(aComponentId);
		this.form = aForm;
		this.object = anObject;
		this.orientation = anOrientation;
		// The container takes the panel's orientation and is reused by every init call, which
		// clears it before refilling it.
		this.buttonList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("button-list", this.orientation);
	}

	public final FrontendEntity getObject() {
		return this.object;
	}
	
	public final IWicketView getForm() {
		return form;
	}
	
	public void clearButtons() {
		this.buttonList.clear();
	}

	/**
	 * Each interaction builds its component under the child id "interaction", so all buttons share
	 * that id inside the list.
	 */
	public void addButton(final IWicketInteraction aButton) throws Exception {
		this.buttonList.addComponent(aButton.buildComponent("interaction"));
	}

	/**
	 * The panel shows nothing until this runs, because the button container is attached to the
	 * panel only at the end of this method.
	 */
	public void init() throws Exception {
		this.buttonList.clear();

		{
			final ArrayList<? extends IInteraction<?>> aDataInteractionList = this.form.getDataInteractionList(this.object.getEntityName(), this.object.getEntityId());
			if (!CollectionUtil.isEmptyOrNull(aDataInteractionList)) {
				for (final IInteraction<?> anInteraction : aDataInteractionList) {
					// The cast throws ClassCastException if the view returns an interaction that
					// does not implement IWicketInteraction.
					this.addButton((IWicketInteraction) anInteraction);
				}
			}
		}

		{
			final Collection<Transition> aTransitions = this.form.getProcessor().getTransitions(TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER);
			// The anonymous provider returns this panel's entity, so every transition interaction
			// acts on the same object that the data buttons were built for.
			final List<IWicketInteraction> anInteractions = this.form.getProcessor().buildTransitionInteractions(aTransitions, new TransitionEntityProvider<FrontendEntity>() {

				@Override
				public FrontendEntity getEntity() {
					return ActionMagnet.this.object;
				}
			});
			// All transition interactions go into one component, added as a single entry after the
			// data buttons, not one entry per transition.
			final Component aTransitionsComponent = this.form.getProcessor().buildInteractionsComponent("interaction", this.orientation, anInteractions);
			this.buttonList.addComponent(aTransitionsComponent);
		}
		
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonList);
	}
}
