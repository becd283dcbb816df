/*
 * An abstract panel that puts off building its real content. The constructor attaches an Ajax
 * lazy-load panel whose callback calls the subclass's buildComponent and keeps the result. If
 * building throws, the error is reported on this panel and a text with the exception message is
 * shown in its place. Before each render an "anchor" child is added, with getAnchor's value as its
 * id attribute when that value is not empty.
 */
package com.taldevia.applicationuiwicket.component.panel;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.string.StringUtil;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.extensions.ajax.markup.html.AjaxLazyLoadPanel;

@SuppressWarnings("serial")
public abstract class WicketLazyPanel extends WicketPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the lazy-load callback runs, and it stays null if buildComponent throws.
	 */
	private Component component = null;
	
	public WicketLazyPanel(final String aComponentId) {
		super(aComponentId);
		// Runs inside the constructor, but buildComponent is only called later from the lazy-load
		// callback, not during construction.
		this.init();
	}
	
    @Override
    protected void onBeforeRender() {
        super.onBeforeRender();
		
		final Empty anEmpty = new Empty("anchor");
        final String anAnchor = this.getAnchor();
        if (!StringUtil.isEmptyOrNull(anAnchor)) {
        	anEmpty.add(AttributeModifier.replace("id", anAnchor));
        }
		WicketStage.getStage().getComponentProvider().addChild(this, anEmpty);
    }

	private void init() {
		WicketStage.getStage().getComponentProvider().addChild(this, new AjaxLazyLoadPanel("panel") {
			
			private static final long serialVersionUID = 1L;
			
			@Override
	        public Component getLazyLoadComponent(final String aComponentId) {
				try {
					WicketLazyPanel.this.component = WicketLazyPanel.this.buildComponent(aComponentId);
					return WicketLazyPanel.this.component;
				} catch (Exception e) {
					WicketLazyPanel.this.error(e);
			    	return WicketStage.getStage().getComponentProvider().buildText(aComponentId, e.getMessage());
				}
	        }
		});
	}

	public Component getComponent() {
		return this.component;
	}

	/**
	 * Returns null by default, so the anchor gets no id attribute unless a subclass overrides
	 * this.
	 */
	protected String getAnchor() {
		return null;
	}
	
	protected abstract Component buildComponent(final String aComponentId) throws Exception;

}
