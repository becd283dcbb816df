package com.taldevia.applicationui.view;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.navigation.ViewNavigator;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.action.ActionFilter;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;

import java.util.ArrayList;

/**
 * A view: a screen of the application, shown in a scene by its processor.
 */
public interface UIView {

	String getViewTitle() throws Exception;

	/**
	 * The identifier of the view, for its workflow, its labels and the navigation.
	 */
	String getViewIdentifier() throws Exception;

	ViewProcessor<? extends UIView, ?> getProcessor();

	void setProcessor(ViewProcessor<? extends UIView, ?> aProcessor);

	ViewNavigator<? extends UIView> getViewNavigator();

	/**
	 * May be null: the view was not built from parameters.
	 */
	IViewParameters<?> getViewParameters();

	void setBackForm(UIView aBackForm);

	UIView getBackForm();

	void setBackUrl(IViewParameters<?> aBackUrl);

	/**
	 * The click processor of a workflow action; null to let the component provider build it.
	 */
	ClickProcessor<?> buildProcessor(Action anAction);

	/**
	 * The interaction of a workflow action; null to let the component provider build it.
	 */
	IInteraction<?> buildInteraction(Action anAction, ClickProcessor<?> aClickProcessor);

	/**
	 * May be null: all actions are kept.
	 */
	ActionFilter getActionFilter();

	/**
	 * May be null: all transitions are kept.
	 */
	TransitionFilter getTransitionFilter();

	/**
	 * Fills the view's own interaction list.
	 */
	void buildInteractionList() throws Exception;

	void clearInteraction();

	void addInteraction(IInteraction<?> anInteraction);

	ArrayList<? extends IInteraction<?>> getInteractionList();

	/**
	 * The interactions shown with one entity of the view.
	 */
	ArrayList<? extends IInteraction<?>> getDataInteractionList(String anEntityName, Integer anEntityId) throws Exception;

	void onEnterScene() throws Exception;

	void refreshData() throws Exception;

	void reloadData() throws Exception;

}
