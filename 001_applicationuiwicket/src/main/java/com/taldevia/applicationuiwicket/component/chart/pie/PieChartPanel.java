/*
 * Shows a square pie chart as a Wicket panel. The constructor stores the settings and data, adds a
 * "container" element with a random id and an inline size, and adds a "description" text child.
 * When the header is rendered, the CSS file and the Velocity template PieChartPanel.js.vm are
 * loaded from beside the class. The template is filled with the stored values and registered as a
 * script that runs once the DOM is ready.
 */
package com.taldevia.applicationuiwicket.component.chart.pie;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.velocity.VelocityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebComponent;

public class PieChartPanel extends WicketPanel {

    public static final Logger logger = Util.getLogger(PieChartPanel.class.getName());

    private static final long serialVersionUID = 1L;

    /**
     * Made new for each instance and used both as the container's HTML id and as the template's
     * "id", so each chart on a page gets its own target.
     */
    private final String id = UUID.randomUUID().toString();

    private final int width;

    private final String title;

    private final String label;

    private final String description;

    private final Map<String, Double> data;

    public PieChartPanel(String aComponentId, String aTitle, String aLabel, String aDescription, final Map<String, Double> aData) throws Exception {
        // Uses a default size of 100 pixels.
        this(aComponentId, 100, aTitle, aLabel, aDescription, aData);
    }

    public PieChartPanel(String aComponentId, int aWidth, String aTitle, String aLabel, String aDescription, final Map<String, Double> aData) throws Exception {
        super(aComponentId);
        width = aWidth;
        title = aTitle;
        label = aLabel;
        description = aDescription;
        data = aData;
        WebComponent container = new WebComponent("container");
        container.add(AttributeModifier.replace("id", id));
        // One value sets both sides, so a width of 100 gives "height: 100px; width: 100px".
        container.add(AttributeModifier.replace("style", "height: "+aWidth+"px; width: "+aWidth+"px"));
        addOrReplace(container);
        addOrReplace(WicketStage.getStage().getComponentProvider().buildText("description", description));
    }

    // *****************************************************************************************************************
    // HELPEUR
    
    private String generateCSS() throws Exception {
        // Looked up relative to the runtime class by its simple name, so a subclass would look for
        // its own .css file in its own package.
        return FileUtil.getContent(getClass().getResourceAsStream(getClass().getSimpleName()+".css"));
    }

    private String generateJS() throws Exception {
        Map<String, Object> aContextMap = new HashMap<String, Object>();
        aContextMap.put("id", id);
        aContextMap.put("width", width);
        aContextMap.put("title", title);
        aContextMap.put("label", label);
        aContextMap.put("description", description);
        aContextMap.put("data", data);
        // The context keys are the names the template sees, so renaming one here means changing
        // the .js.vm file too.
        return VelocityUtil.generate(FileUtil.getContent(getClass().getResourceAsStream(getClass().getSimpleName()+".js.vm")), aContextMap);
    }

    // *****************************************************************************************************************
    // ACTURALISATION

    /**
     * @see org.apache.wicket.Component#renderHead(org.apache.wicket.markup.head.IHeaderResponse)
     **/
    @Override
    public void renderHead(IHeaderResponse aResponse) {
        try {
            aResponse.render(CssHeaderItem.forCSS(generateCSS(), null));
            // If the CSS fails to load, neither item is rendered; if only the script fails, the
            // CSS has already been rendered. In both cases the exception is logged and shown as a
            // feedback error on the panel, and the rest of the page still renders.
            aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
        } catch (Exception e) {
            Util.logError(logger, e);
            error(e);
        }
    }

}
