/*
 * Builds a chart panel for comparing categories. The constructor adds a container element whose
 * DOM id is a random UUID. It also adds one label per top-level data key, and only the last key's
 * label gets the "active" class. When the page head is rendered, renderHead loads a CSS resource
 * and a Velocity template, both named after the class. It fills the template with the stored
 * fields and sends both to the page as an on-DOM-ready script. The script finds the container
 * through the shared id. Any failure while building the CSS or script is logged and turned into a
 * feedback message rather than thrown.
 */
package com.taldevia.applicationuiwicket.component.chart.barcomparison;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.velocity.VelocityUtil;

import java.util.ArrayList;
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
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;

public class BarComparisonChartPanel extends WicketPanel {

	public static final Logger logger = Util.getLogger(BarComparisonChartPanel.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Each instance gets a new random UUID, so several charts on one page have different container
	 * ids. The template is given the same value as "id".
	 */
	private final String id = UUID.randomUUID().toString();
	private final int height;
	private final int width;
	private final String title;
	private final String label;
	private final String description;
	private final String suffix;
	private final Map<String, String> categories;
	private final Map<String, Map<String, Map<String, Double>>> data;

	public BarComparisonChartPanel(String aComponentId, String aTitle,
			String aLabel, String aDescription, String aSuffix,
			Map<String, String> aCategories,
			Map<String, Map<String, Map<String, Double>>> aData)
			throws Exception {
		// Defaults are height 300 and width 600; height comes before width in the argument order.
		this(aComponentId, 300, 600, aTitle, aLabel, aDescription, aSuffix,
				aCategories, aData);
	}

	public BarComparisonChartPanel(String aComponentId, int aHeight, int aWidth,
			String aTitle, String aLabel, String aDescription, String aSuffix,
			Map<String, String> aCategories,
			Map<String, Map<String, Map<String, Double>>> aData)
			throws Exception {
		super(aComponentId);
		height = aHeight;
		width = aWidth;
		title = aTitle;
		label = aLabel;
		description = aDescription;
		suffix = aSuffix;
		categories = aCategories;
		data = aData;
		WebComponent container = new WebComponent("container");
		container.add(AttributeModifier.replace("id",
				id));
		addOrReplace(container);
		// Key order comes from the iteration order of the map passed in. generateJS builds its own
		// list the same way, so both pick the same last key while the map stays unchanged.
		List<String> keys = new ArrayList<String>(data.keySet());
		ListView<String> listView = new ListView<String>(
				"categories", keys) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<String> item) {
				Label categoryButton = new Label(
						"category", item.getModelObject());
				// The button's DOM id is the category key itself, which lets the script match
				// buttons to data by key.
				categoryButton
						.add(AttributeModifier.replace("id",
								item.getModelObject()));
				// the last category starts out selected
				if (item.getModelObject().equals(
						keys.get(keys.size() - 1))) {
					categoryButton
							.add(AttributeModifier.replace(
									"class", "active"));
				}
				item.add(categoryButton);
			}
		};
		addOrReplace(listView);
	}

	/**
	 * The lookup uses getSimpleName, so a subclass would look for a CSS file named after itself,
	 * not this class.
	 */
	private String generateCSS() throws Exception {
		return FileUtil.getContent(this.getClass().getResourceAsStream(
				this.getClass().getSimpleName() + ".css"));
	}

	private String generateJS() throws Exception {
		List<String> keys = new ArrayList<String>(data.keySet());
		Map<String, Object> aContextMap = new HashMap<String, Object>();
		aContextMap.put("id", id);
		aContextMap.put("height", height);
		aContextMap.put("width", width);
		aContextMap.put("title", title);
		aContextMap.put("label", label);
		aContextMap.put("description", description);
		aContextMap.put("suffix", suffix);
		aContextMap.put("xAxis", categories);
		aContextMap.put("data", data);
		// This marks the same key the constructor made active. If data is empty, this get throws,
		// and renderHead catches and logs the exception.
		aContextMap.put("lastKey", keys.get(keys.size() - 1));

		return VelocityUtil.generate(FileUtil.getContent(this.getClass()
				.getResourceAsStream(this.getClass().getSimpleName() + ".js.vm")),
				aContextMap);
	}

	@Override
	public void renderHead(IHeaderResponse aResponse) {
		try {
			// CSS is rendered first, so an exception while loading it also stops the script from
			// being rendered.
			aResponse
					.render(CssHeaderItem
							.forCSS(generateCSS(), null));
			aResponse.render(OnDomReadyHeaderItem.forScript(generateJS()));
		} catch (Exception e) {
			Util.logError(logger, e);
			// Reports the failure as a component feedback message so the page still renders.
			error(e);
		}
	}
}
