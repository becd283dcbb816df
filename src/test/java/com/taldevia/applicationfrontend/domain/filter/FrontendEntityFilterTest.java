/*
 * Tests FrontendEntityFilter on three contacts: the first has every value including a company, the
 * second has no company, and the third has only a last name. Each field filter gets its check
 * value through with, and filter() applies every filter at once, returning the last names of the
 * kept entities joined by commas in input order. Reference fields are resolved through a dynamic
 * proxy standing for the data manager, so no service is called.
 */
package com.taldevia.applicationfrontend.domain.filter;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLower;
import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLowerOrEquals;
import com.taldevia.applicationfrontend.domain.filter.compare.upper.FieldFilterUpper;
import com.taldevia.applicationfrontend.domain.filter.compare.upper.FieldFilterUpperOrEquals;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterContains;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterNotContains;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterNotEquals;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNotNull;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNull;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.ModelTest;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FrontendEntityFilterTest {

	/**
	 * JUnit builds a new test instance for each test method, so this list starts empty each time
	 * before setUp fills it.
	 */
	private final List<FrontendEntity> entities = new ArrayList<FrontendEntity>();
	// every entity it is asked for is a company named Acme
	private final WSDataManagerInterface dataManager = (WSDataManagerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { WSDataManagerInterface.class },
			(aProxy, aMethod, anArgs) -> new FrontendEntity(new JSONObject("{'entity':'" + anArgs[0] + "','data':{'id':" + anArgs[1] + ",'name':'Acme'}}")));

	@Before
	public void setUp() throws Exception {
		Model.initialize(ModelTest.getTestModel());
		FrontEndModel.initialize();
		for (String aData : new String[] { "{'lastname':'Martin','age':30,'birthday':'1990-05-17','status':'OPEN','category':5,'company':3}",
				"{'lastname':'Durand','age':20,'birthday':'1985-01-02','status':'CLOSED','category':6}", "{'lastname':'Petit'}" }) {
			entities.add(new FrontendEntity(new JSONObject("{'entity':'contact','data':" + aData + "}")));
		}
	}

	/**
	 * Every call starts a fresh FrontendEntityFilter, so filters from other checks never add up.
	 */
	private String filter(FieldFilter... aFilters) throws Exception {
		FrontendEntityFilter anEntityFilter = new FrontendEntityFilter();
		for (FieldFilter aFilter : aFilters) {
			anEntityFilter.addFilter(aFilter);
		}
		return names(anEntityFilter);
	}

	private String names(FrontendEntityFilter anEntityFilter) throws Exception {
		return anEntityFilter.filter(dataManager, entities).stream().map(anEntity -> anEntity.getData().getString("lastname")).collect(Collectors.joining(","));
	}

	/**
	 * Sets the check value and returns the same filter with its own type, so typed getters such as
	 * getCheckValue stay usable.
	 */
	private static <F extends FieldFilterWithValue<T>, T> F with(F aFilter, T aCheckValue) {
		aFilter.setCheckValue(aCheckValue);
		return aFilter;
	}

	@Test
	public void testChecks() throws Exception {
		// check values given as text are read in the field's type
		FieldFilterEquals anEquals = with(new FieldFilterEquals("contact", "age"), "30");
		assertEquals(Integer.valueOf(30), anEquals.getCheckValue());
		// Text "30" is read as the Integer 30, and text "5" matches the stored category id.
		assertEquals("Martin", filter(anEquals));
		assertEquals("Martin", filter(with(new FieldFilterEquals("contact", "category"), "5")));
		assertEquals("Durand", filter(with(new FieldFilterEquals("contact", "status"), "CLOSED")));
		// dates compare at the precision of their type
		assertEquals("Martin", filter(with(new FieldFilterEquals("contact", "birthDay"), new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1990-05-17 10:30"))));
		// The contact without any age passes not-equals.
		assertEquals("Durand,Petit", filter(with(new FieldFilterNotEquals("contact", "age"), 30)));

		// With 30 and 20 as bounds, the strict and inclusive comparisons differ only on the equal
		// value, and the contact with no age never passes a comparison.
		assertEquals("Durand", filter(with(new FieldFilterLower("contact", "age"), 30)));
		assertEquals("Martin,Durand", filter(with(new FieldFilterLowerOrEquals("contact", "age"), 30)));
		assertEquals("Martin", filter(with(new FieldFilterUpper("contact", "age"), 20)));
		assertEquals("Martin,Durand", filter(with(new FieldFilterUpperOrEquals("contact", "age"), 20)));
		// Text "1990-01-01" is parsed as a date, so only the 1985 birthday is lower.
		assertEquals("Durand", filter(with(new FieldFilterLower("contact", "birthDay"), "1990-01-01")));

		// Upper-case "AR" still matches, so contains ignores case; on a number field it searches
		// the value's text, so "3" matches 30.
		assertEquals("Martin", filter(with(new FieldFilterContains("contact", "lastName"), "AR")));
		assertEquals("Durand,Petit", filter(with(new FieldFilterNotContains("contact", "lastName"), "ar")));
		assertEquals("Martin", filter(with(new FieldFilterContains("contact", "age"), "3")));
		// a reference is searched in the display of the entity it points to
		assertEquals("Martin", filter(with(new FieldFilterContains("contact", "company"), "acm")));

		// Null keeps only the contact without age, and NotNull keeps the other two.
		assertEquals("Petit", filter(new FieldFilterNull("contact", "age")));
		assertEquals("Martin,Durand", filter(new FieldFilterNotNull("contact", "age")));

		// no check value: nothing is filtered out
		assertEquals("Martin,Durand,Petit", filter(new FieldFilterEquals("contact", "age"), with(new FieldFilterLower("contact", "age"), ""),
				with(new FieldFilterContains("contact", "lastName"), ""), new FieldFilterNotContains("contact", "lastName")));
	}

	@Test
	public void testEveryFilterMustPass() throws Exception {
		// Filters combine as "and": age at least 20 and a last name containing "tin" leaves one
		// contact. Removing the contains filter through the same object leaves the age filter
		// alone, and clear drops both.
		FrontendEntityFilter anEntityFilter = new FrontendEntityFilter();
		FieldFilter aContains = with(new FieldFilterContains("contact", "lastName"), "tin");
		anEntityFilter.addFilter(with(new FieldFilterUpperOrEquals("contact", "age"), 20));
		anEntityFilter.addFilter(aContains);
		assertEquals("Martin", names(anEntityFilter));
		anEntityFilter.removeFilter(aContains);
		assertEquals("Martin,Durand", names(anEntityFilter));
		anEntityFilter.clear();
		assertEquals("Martin,Durand,Petit", names(anEntityFilter));
	}
}
