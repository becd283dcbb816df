/*
 * Shows the interactions for one position as a single container laid out with the given
 * orientation. They come either from an explicitly given interaction provider or from the one
 * reached through a scene's view processor. init registers this panel with that provider, builds
 * one component per interaction, wraps them in an "items" container and adds it here. refresh
 * reruns init and can queue this panel for Ajax re-rendering.
 */
package com.taldevia.applicationuiwicket.component.container;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionListContainer;
import com.taldevia.applicationui.interaction.InteractionProvider;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class InteractionComponentListContainer extends WicketPanel implements InteractionListContainer<Component> {
	private static final long serialVersionUID = 1L;
	private final InteractionPosition position;
	private final Orientation orientation;
	private final InteractionProvider<Component> provider;
	private final Scene<? extends UIView, Component> scene;
	
	/**
	 * Uses the scene's interaction provider; the provider field stays null.
	 */
	public InteractionComponentListContainer(String aComponentId, Scene<? extends UIView, Component> aScene, InteractionPosition aPosition, Orientation anOrientation) throws Exception {
		super(aComponentId);
		scene = aScene;
		provider = null;
		position = aPosition;
		orientation = anOrientation;
		init();
	}

	/**
	 * Uses the given provider directly; the scene field stays null.
	 */
	public InteractionComponentListContainer(String aComponentId, InteractionProvider<Component> aProvider, InteractionPosition aPosition, Orientation anOrientation) throws Exception {
		super(aComponentId);
		scene = null;
		provider = aProvider;
		position = aPosition;
		orientation = anOrientation;
		init();
	}
	
	@Override
	public void init() throws Exception {
		List<IInteraction<Component>> anInteractions = null;
		// A non-null provider wins; otherwise the scene must be non-null or this throws.
		if (provider != null) {
			provider.register(this);
			anInteractions = provider.getInteractions(getPosition());
		} else {
			scene.getViewProcessor().getInteractionProvider().register(this);
			anInteractions = scene.getViewProcessor().getInteractionProvider().getInteractions(getPosition());
		}

		List<Component> aComponents = new ArrayList<Component>();
		// Each interaction builds its component under the same id "item"; the container built next
		// holds them, and a null list from the provider would fail here.
		for (IInteraction<Component> anInteraction : anInteractions) {
			aComponents.add(anInteraction.buildComponent("item"));
		}
		
		final Component aComponentList = WicketStage.getStage().getComponentProvider().buildContainer("items", orientation, aComponents); 
			
		WicketStage.getStage().getComponentProvider().addChild(this, aComponentList);
	}
	
	@Override
	public void refresh(ArrayList<Component> aRefresh) throws Exception {
		// Rebuilds from the provider's current interactions and registers this panel with it again
		// each time.
		init();
		// A null list skips marking this panel for Ajax re-rendering.
		if (aRefresh != null) {
			aRefresh.add(this);
		}
	}

	@Override
	public InteractionPosition getPosition() {
		return position;
	}
}
