/*
 * A UIView for tests. Each of its constructors either records its single argument or throws, so a
 * provider test can tell which constructor was chosen. Its processor is a plain field that a test
 * can set directly. getViewNavigator wraps the view itself in a new navigator; every other view
 * method does nothing or returns null.
 */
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
 * A view for the tests: it keeps its constructor arguments and its processor.
 */
public class TestView implements UIView {

	/**
	 * Null from the no-argument constructor and the parameters from the parameters constructor;
	 * the provider test reads it to see which constructor ran.
	 */
	public final Object argument;
	/**
	 * Public so a test can put a proxy here directly; getProcessor returns exactly this value.
	 */
	public ViewProcessor<? extends UIView, ?> processor;

	public TestView() {
		argument = null;
	}

	public TestView(IViewParameters<?> aViewParameters) {
		argument = aViewParameters;
	}

	/**
	 * Always throws IllegalStateException with aFailure as message, so a test can check that a
	 * view's own failure reaches the caller unwrapped.
	 */
	public TestView(String aFailure) throws Exception {
		throw new IllegalStateException(aFailure);
	}

	public String getViewTitle() { return null; }
	public String getViewIdentifier() { return null; }
	public ViewProcessor<? extends UIView, ?> getProcessor() { return processor; }
	public void setProcessor(ViewProcessor<? extends UIView, ?> aProcessor) { processor = aProcessor; }
	/**
	 * A new navigator around this view on each call.
	 */
	public ViewNavigator<? extends UIView> getViewNavigator() { return new ViewNavigator<TestView>(this); }
	public IViewParameters<?> getViewParameters() { return null; }
	public void setBackForm(UIView aBackForm) { }
	public UIView getBackForm() { return null; }
	public void setBackUrl(IViewParameters<?> aBackUrl) { }
	public ClickProcessor<?> buildProcessor(Action anAction) { return null; }
	public IInteraction<?> buildInteraction(Action anAction, ClickProcessor<?> aClickProcessor) { return null; }
	public ActionFilter getActionFilter() { return null; }
	public TransitionFilter getTransitionFilter() { return null; }
	public void buildInteractionList() { }
	public void clearInteraction() { }
	public void addInteraction(IInteraction<?> anInteraction) { }
	public ArrayList<? extends IInteraction<?>> getInteractionList() { return null; }
	public ArrayList<? extends IInteraction<?>> getDataInteractionList(String anEntityName, Integer anEntityId) { return null; }
	public void onEnterScene() { }
	public void refreshData() { }
	public void reloadData() { }
}
