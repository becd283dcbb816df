/*
 * Builds a panel's real content lazily. On construction it adds an AjaxLazyLoadPanel child with id
 * "panel". That child's callback calls the subclass's buildComponent and keeps the result, which
 * getComponent then returns. If building throws, the error is reported on this panel and a text
 * component carrying the exception message is shown instead. Before each render an Empty child
 * with id "anchor" is added, and its HTML id is set from getAnchor when that value is not empty.
 */
package com.taldevia.applicationuiwicket.component.panel;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.extensions.ajax.markup.html.AjaxLazyLoadPanel;

public abstract class WicketLazyPanel extends WicketPanel
{
    private static final long serialVersionUID = 1;

    /**
     * Set only inside the lazy-load callback; stays null before that callback runs and also when
     * buildComponent threw.
     */
    private Component component = null;

    /**
     * Constructor.
     * @param aComponentId Wicket component id.
     */
    public WicketLazyPanel(String aComponentId)
    {
        super(aComponentId);

        // Runs after super so that this panel exists when it is passed as the parent of the lazy
        // child.
        init();
    }

    /* (non-Javadoc)
     * @see org.apache.wicket.Component#onBeforeRender()
     */
    @Override
    protected void onBeforeRender() 
    {
        super.onBeforeRender();

        // build anchor
        Empty anEmpty = new Empty("anchor");

        // get anchor
        String anAnchor = getAnchor();

        // if not empty or null
        if (!Util.isEmptyOrNullString(anAnchor))
        {
            // add id
            anEmpty.add(AttributeModifier.replace("id", anAnchor));
        }

        // add
        WicketStage.getStage().getComponentProvider().addChild(this, anEmpty);
    }

    /**
     * Initialise.
     */
    private void init()
    {
        // add
        WicketStage.getStage().getComponentProvider().addChild(
                this, 
                new AjaxLazyLoadPanel("panel")
                {
                    private static final long serialVersionUID = 1L;

                    /* (non-Javadoc)
                     * @see org.apache.wicket.extensions.ajax.markup.html.AjaxLazyLoadPanel#getLazyLoadComponent(java.lang.String)
                     */
                    public Component getLazyLoadComponent(String aComponentId) 
                    {
                        // Both branches return a component under aComponentId, so the lazy slot is
                        // filled even when the subclass fails.
                        try
                        {
                            // build component
                            component = buildComponent(aComponentId);

                            // return component
                            return component;
                        }
                        catch (Exception e)
                        {
                            // report error
                            WicketLazyPanel.this.error(e);

                            // build error text
                            return WicketStage.getStage().getComponentProvider().buildText(aComponentId, e.getMessage());
                        }
                    }
                });    
    }

    /**
     * Build component.
     * @param aComponentId Component Id.
     * @return Component.
     * @throws Exception Thrown if an error occurs.
     */
    protected abstract Component buildComponent(String aComponentId) throws Exception;

    /**
     * Get Component.
     * @return component.
     */
    public Component getComponent()
    {
        // Null until the lazy content has been built successfully.
        return component;
    }

    /**
     * Subclasses override this to give the anchor an HTML id; the null or empty default leaves the
     * anchor without one.
     */
    protected String getAnchor()
    {
        return null;
    }
}
