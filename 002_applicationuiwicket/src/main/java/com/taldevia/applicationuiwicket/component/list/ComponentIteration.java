package com.taldevia.applicationuiwicket.component.list;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Repeats its markup tag once per added component. Each one is wrapped in its own Container, so
 * they may all share one id.
 */
public class ComponentIteration extends RepeatingView {

	private static final long serialVersionUID = 1L;

	public ComponentIteration(String aComponentId) {
		super(aComponentId);
	}

	public void addComponent(Component aComponent) {
		WicketStage.getStage().getComponentProvider().addChild(this, new Container(newChildId(), aComponent));
	}
}
