/*
 * Shows a chart of Date-keyed values as a Wicket panel. The constructor stores height, width,
 * title, label, description and data, then adds a "container" with a random id and a "description"
 * text child. During header rendering, TimeSeriesChartPanel.js.vm is filled with all of these and
 * registered to run on DOM ready, after the CSS loaded beside the class. Size is only passed to
 * the template; the container itself carries no style.
 */
package com.taldevia.applicationuiwicket.component.chart.timeseries;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.velocity.VelocityUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebComponent;

public class TimeSeriesChartPanel extends WicketPanel {

    public static final Logger logger = Util.getLogger(TimeSeriesChartPanel.class.getName());

    private static final long serialVersionUID = 1L;

    /**
     * Created once for each instance and set as the container's id and the template's "id", so
     * several charts can appear on one page without clashing.
     */
    private final String id = UUID.randomUUID().toString();

    private final int height;

    private final int width;

    private final String title;

    private final String label;

    private final String description;

    /**
     * Keyed by Date and passed to the template as is, so the map's iteration order is whatever
     * order the template receives.
     */
    private final Map<Date, Double> data;

    public TimeSeriesChartPanel(String aComponentId, String aTitle, String aLabel, String aDescription, Map<Date, Double> aData) throws Exception {
        // The default is 300 high and 600 wide; note that height comes before width in the full
        // constructor.
        this(aComponentId, 300, 600, aTitle, aLabel, aDescription, aData);
    }

    public TimeSeriesChartPanel(String aComponentId, int aHeight, int aWidth, String aTitle, String aLabel, String aDescription, Map<Date, Double> aData) throws Exception {
        super(aComponentId);
        height = aHeight;
        width = aWidth;
        title = aTitle;
        label = aLabel;
        description = aDescription;
        data = aData;
        WebComponent container = new WebComponent("container");
        container.add(AttributeModifier.replace("id", id));
        addOrReplace(container);
        addOrReplace(WicketStage.getStage().getComponentProvider().buildText("description", aDescription));
    }

    // *****************************************************************************************************************
    // HELPEUR
    
    private String generateCSS() throws Exception {
        // Looked up by the runtime class's simple name next to the class file.
        return FileUtil.getContent(getClass().getResourceAsStream(getClass().getSimpleName()+".css"));
    }

    private String generateJS() throws Exception {

        Map<String, Object> aContextMap = new HashMap<String, Object>();
        aContextMap.put("id", id);
        aContextMap.put("height", height);
        aContextMap.put("width", width);
        aContextMap.put("title", title);
        aContextMap.put("label", label);
        aContextMap.put("description", description);
        aContextMap.put("data", data);

        // The keys here include "height", unlike the other chart panels, so the template can size
        // the chart in both directions.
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
            // If the CSS fails, no script is rendered. If the script fails, the CSS has already
            // been rendered. The exception is logged and reported as feedback on the panel instead
            // of being thrown.
            aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
        } catch (Exception e) {
            Util.logError(logger, e);
            error(e);
        }
    }

}
