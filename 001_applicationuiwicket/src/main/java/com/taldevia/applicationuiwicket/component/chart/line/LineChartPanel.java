/*
 * Builds a line chart panel. The constructor stores the axis labels and the named series as given,
 * then adds a container with a random UUID as its DOM id and a description text component.
 * renderHead reads a CSS resource and a Velocity template named after the class, fills the
 * template with these fields, and emits both as head items. Errors are logged and shown as
 * feedback messages.
 */
package com.taldevia.applicationuiwicket.component.chart.line;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.velocity.VelocityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebComponent;

public class LineChartPanel extends WicketPanel {

	public static final Logger logger = Util.getLogger(LineChartPanel.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Random per-instance id that links the container element to the script generated for it.
	 */
	private final String id = UUID.randomUUID().toString();
	private final int height;
	private final int width;
	private final String title;
	private final String label;
	private final String description;
	private final List<String> xAxis;
	/**
	 * Maps each series name to its list of values; the map is stored by reference, not copied.
	 */
	private final Map<String, List<Double>> data;

	public LineChartPanel(String aComponentId, String aTitle, String aLabel,
			String aDescription, List<String> anXAxis,
			Map<String, List<Double>> aData) throws Exception {
		// Defaults are height 300 and width 600.
		this(aComponentId, 300, 600, aTitle, aLabel, aDescription, anXAxis,
				aData);
	}

	public LineChartPanel(String aComponentId, int aHeight, int aWidth,
			String aTitle, String aLabel, String aDescription,
			List<String> anXAxis, Map<String, List<Double>> aData)
			throws Exception {
		super(aComponentId);
		height = aHeight;
		width = aWidth;
		title = aTitle;
		label = aLabel;
		description = aDescription;
		xAxis = anXAxis;
		data = aData;
		WebComponent container = new WebComponent("container");
		container.add(AttributeModifier.replace("id",
				id));
		addOrReplace(container);
		// Built from the constructor argument, which is the same value as the description field.
		addOrReplace(WicketStage.getStage().getComponentProvider().buildText("description", aDescription));
	}

	private String generateCSS() throws Exception {
		return FileUtil.getContent(this.getClass().getResourceAsStream(
				this.getClass().getSimpleName() + ".css"));
	}

	private String generateJS() throws Exception {
		Map<String, Object> aContextMap = new HashMap<String, Object>();
		aContextMap.put("id", id);
		aContextMap.put("height", height);
		aContextMap.put("width", width);
		aContextMap.put("title", title);
		aContextMap.put("label", label);
		aContextMap.put("description", description);
		// The axis labels are passed to the template under "xAxis", and the series under "data".
		aContextMap.put("xAxis", xAxis);
		aContextMap.put("data", data);

		return VelocityUtil.generate(FileUtil.getContent(this.getClass()
				.getResourceAsStream(this.getClass().getSimpleName() + ".js.vm")),
				aContextMap);
	}

	@Override
	public void renderHead(IHeaderResponse aResponse) {
		try {
			aResponse
					.render(CssHeaderItem
							.forCSS(generateCSS(), null));
			// Rendered only if the CSS was generated without an exception.
			aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
		} catch (Exception e) {
			Util.logError(logger, e);
			error(e);
		}
	}
}
