package com.taldevia.applicationuiwicket.component.container;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;
import org.apache.wicket.markup.Markup;

/**
 * A panel whose markup is generated to hold exactly one child.
 */
public class Container extends WicketPanel {
	private static final long serialVersionUID = 1L;
	
	private transient Markup markup = null;
	
	public Container(String aComponentId, Component aComponent) {
		super(aComponentId);
		reload(aComponent);
	}

	public void reload( Component aComponent) {
		// A child with id "content" yields one div with wicket:id "content", matching the current
		// child.
		markup = Markup.of("<wicket:panel><div wicket:id=\""+aComponent.getId()+"\"/></wicket:panel>");
		WicketStage.getStage().getComponentProvider().addChild(this, aComponent);
	}
	
	@Override
	public final Markup getAssociatedMarkup() {
		if (markup == null) {
			// A page read back from the page store has lost the transient markup: it is made again
			// from the one child.
			markup = Markup.of("<wicket:panel><div wicket:id=\""+iterator().next().getId()+"\"/></wicket:panel>");
		}
		return markup;
	}
}
