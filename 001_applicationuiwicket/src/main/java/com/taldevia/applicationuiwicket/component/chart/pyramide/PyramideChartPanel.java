/*
 * Shows a pyramid chart as a Wicket panel. It follows the same steps as the other chart panels:
 * the constructor stores the settings and data and adds a "container" with a random id plus a
 * "description" text child. renderHead then fills PyramideChartPanel.js.vm with those values and
 * registers it together with PyramideChartPanel.css. Unlike the pie panel, the container gets no
 * inline style, so the width only reaches the page through the template.
 */
package com.taldevia.applicationuiwicket.component.chart.pyramide;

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

public class PyramideChartPanel extends WicketPanel {

    public static final Logger logger = Util.getLogger(PyramideChartPanel.class.getName());

    private static final long serialVersionUID = 1L;

    /**
     * Random for each instance and shared by the container's id attribute and the template's "id"
     * key, which is how the script finds its element.
     */
    private final String id = UUID.randomUUID().toString();

    private final int width;

    private final String title;

    private final String label;

    private final String description;

    private final Map<String, Double> data;

    public PyramideChartPanel(String aComponentId, String aTitle, String aLabel, String aDescription, final Map<String, Double> aData) throws Exception {
        // Uses a default width of 600.
        this(aComponentId, 600, aTitle, aLabel, aDescription, aData);
    }

    public PyramideChartPanel(String aComponentId, int aWidth, String aTitle, String aLabel, String aDescription, final Map<String, Double> aData) throws Exception {
        super(aComponentId);
        width = aWidth;
        title = aTitle;
        label = aLabel;
        description = aDescription;
        data = aData;
        WebComponent container = new WebComponent("container");
        container.add(AttributeModifier.replace("id", id));
        addOrReplace(container);
        // Uses the constructor argument, which is the same value just stored in the description
        // field.
        addOrReplace(WicketStage.getStage().getComponentProvider().buildText("description", aDescription));
    }

    // *****************************************************************************************************************
    // HELPEUR
    
    private String generateCSS() throws Exception {
        // Looked up by the runtime class's simple name, so it resolves to PyramideChartPanel.css
        // in this package unless the class is subclassed.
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

        // The context keys are the variable names the template uses; a key that is added or
        // renamed here must match the template.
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
            // If the CSS fails, the script is never attempted. If the script fails, the CSS has
            // already been rendered. Either way the error is logged and added as feedback on the
            // panel.
            aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
        } catch (Exception e) {
            Util.logError(logger, e);
            error(e);
        }
    }

}
