/*
 * Builds a column chart panel with drill-down. The constructor copies the top-level totals and
 * each drill-down series into maps ordered by value, highest first. It then adds a container with
 * a random UUID as its DOM id and a description text component. renderHead loads a CSS resource
 * and a Velocity template named after the class, fills the template with the sorted maps and other
 * fields, and emits them as head items. Errors are logged and reported as feedback.
 */
package com.taldevia.applicationuiwicket.component.chart.column;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.velocity.VelocityUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebComponent;

public class ColumnDrilldownChartPanel extends WicketPanel {

	public static final Logger logger = Util.getLogger(ColumnDrilldownChartPanel.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Per-instance random id shared by the container element and the template's "id" entry.
	 */
	private final String id = UUID.randomUUID().toString();
	private final int height;
	private final int width;
	private final String title;
	private final String label;
	private final String description;
	private final Map<String, Double> data;
	private final Map<String, Map<String, Double>> subData;

	public ColumnDrilldownChartPanel(String aComponentId, String aTitle,
			String aLabel, String aDescription, Map<String, Double> aData,
			Map<String, Map<String, Double>> aSubData) throws Exception {
		// Defaults are height 300 and width 600.
		this(aComponentId, 300, 600, aTitle, aLabel, aDescription, aData,
				aSubData);
	}

	public ColumnDrilldownChartPanel(String aComponentId, int aHeight,
			int aWidth, String aTitle, String aLabel, String aDescription,
			Map<String, Double> aData,
			Map<String, Map<String, Double>> aSubData) throws Exception {
		super(aComponentId);
		height = aHeight;
		width = aWidth;
		title = aTitle;
		label = aLabel;
		description = aDescription;
		// sort by value, highest first, keeping that order
		data = aData
				.entrySet()
				.stream()
				.sorted(Map.Entry.<String, Double> comparingByValue()
						.reversed())
				.collect(
						Collectors.toMap(Map.Entry::getKey,
								Map.Entry::getValue, (oldValue, newValue) -> oldValue,
								LinkedHashMap::new));
		// The outer map is a HashMap, so the order of drill-down series is not kept; only the
		// entries within each series are sorted.
		subData = new HashMap<String, Map<String, Double>>();
		for (Map.Entry<String, Map<String, Double>> anEntry : aSubData.entrySet()) {
			subData.put(
					anEntry.getKey(),
					anEntry.getValue()
					.entrySet()
					.stream()
					.sorted(Map.Entry.<String, Double> comparingByValue()
							.reversed())
					.collect(
							Collectors.toMap(
									Map.Entry::getKey,
									Map.Entry::getValue,
									(oldValue, newValue) -> oldValue,
									LinkedHashMap::new)));
		}
		WebComponent container = new WebComponent("container");
		container.add(AttributeModifier.replace("id",
				id));
		addOrReplace(container);
		// The description text is built through the global stage's component provider, so a stage
		// must be set up before this panel is created.
		addOrReplace(WicketStage.getStage().getComponentProvider()
				.buildText("description", description));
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
		aContextMap.put("data", data);
		// The template receives the drill-down data under the lowercase key "subdata".
		aContextMap.put("subdata", subData);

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
			// The script runs on DOM ready, after the container with this id exists in the page.
			aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
		} catch (Exception e) {
			Util.logError(logger, e);
			error(e);
		}
	}
}
