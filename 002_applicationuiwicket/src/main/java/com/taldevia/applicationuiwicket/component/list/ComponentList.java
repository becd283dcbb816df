package com.taldevia.applicationuiwicket.component.list;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Lists components in the order they are added. Each one is wrapped in its own Container, so
 * they may all share one id. The subclass markup lays the "list" items out.
 */
public abstract class ComponentList extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final RepeatingView list = new RepeatingView("list");

	protected ComponentList(String aComponentId) {
		super(aComponentId);
		WicketStage.getStage().getComponentProvider().addChild(this, list);
	}

	public void addComponent(Component aComponent) {
		WicketStage.getStage().getComponentProvider().addChild(list, new Container(list.newChildId(), aComponent));
	}

	/**
	 * Takes out the Container that wraps the component.
	 */
	public void removeComponent(Component aComponent) {
		list.remove(aComponent.getParent());
	}

	/**
	 * Empties the list, so the same instance can be filled again.
	 */
	public void clear() {
		list.removeAll();
	}
}
