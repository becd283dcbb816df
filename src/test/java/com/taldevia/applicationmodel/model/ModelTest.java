/*
 * Shared fixture and model tests: getTestModel parses model-test.json from this class's package
 * resources and is used by the other tests too. The tests check how Model parses entities and
 * fields, resolves relations whatever the case of names, sets default rights, and how reload
 * behaves when the new JSON is wrong or right. setUp initializes the model from a fresh copy
 * before each test.
 */
package com.taldevia.applicationmodel.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.applicationmetamodel.model.entity.ListType;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ModelTest {

	/**
	 * The test model: company, contact, category and address.
	 */
	public static JSONObject getTestModel() throws Exception {
		// Each call parses the resource again, so a test can edit the returned JSON without
		// changing what other callers get.
		return new JSONObject(new String(ModelTest.class.getResourceAsStream("model-test.json").readAllBytes(), StandardCharsets.UTF_8));
	}

	@Before
	public void setUp() throws Exception {
		Model.initialize(getTestModel());
	}

	@Test
	public void testParse() {
		Model aModel = Model.getInstance();
		// Only company and contact are root entities; category and address are not.
		assertEquals("[company, contact]", aModel.getRootEntityNames().toString());
		// hidden creationDate left out, model order kept
		assertArrayEquals(new String[] { "id", "lastName", "firstName", "birthDay", "age", "income", "visits", "active", "status", "company", "category", "address" },
				aModel.getVisibleFieldNames("Contact").toArray());
		// Entity and field lookups ignore case: "Contact", "CONTACT", "Category" and "birthday"
		// all resolve.
		ModelEntity aContact = aModel.getEntity("CONTACT");
		// relations point to the entity objects, whatever the case of the destination name
		assertSame(aModel.getEntity("category"), ((ModelFieldRelation) aContact.getField("Category")).getDestinationEntity());
		assertSame(aModel.getEntity("company"), ((ModelFieldRelation) aContact.getField("company")).getDestinationEntity());
		// company.contacts points at contact and names company as its child-to-parent field,
		// contact.address names contact, and contact.company, the parent side, names none.
		assertEquals("contact", aModel.getDestinationEntityName("company", "contacts"));
		assertEquals("company", aModel.getChildToParentFieldName("company", "contacts"));
		assertEquals("contact", aModel.getChildToParentFieldName("contact", "address"));
		assertNull(aModel.getChildToParentFieldName("contact", "company"));

		assertTrue(ModelFieldChecker.isFieldParent(aContact.getField("company")));
		assertTrue(ModelFieldChecker.isFieldForeign(aContact.getField("category")));
		assertTrue(ModelFieldChecker.isFieldChildSingle(aContact.getField("address")));
		assertTrue(ModelFieldChecker.isFieldChildMultiple(aModel.getEntity("company").getField("contacts")));
		assertTrue(ModelFieldChecker.isFieldEnum(aContact.getField("status")));
		// An enum field is not reported as typed.
		assertFalse(ModelFieldChecker.isFieldTyped(aContact.getField("status")));
		assertTrue(ModelFieldChecker.isFieldTypedPrimary((ModelFieldTyped) aContact.getField("id")));
		// a primary field is never editable; rights default to visible and editable
		assertFalse(aContact.getField("id").getProperties().getRightProperties().isEditable());
		assertTrue(aContact.getField("age").getProperties().getRightProperties().isEditable());
		// The full name uses the model spelling "birthDay", though the field was looked up as
		// "birthday".
		assertEquals("contact.birthDay", aContact.getField("birthday").getFullName());

		// The two isAllowed answers of category differ with the flag, while contact is allowed
		// with false.
		assertTrue(aModel.getEntity("category").isAllowed(true));
		assertFalse(aModel.getEntity("category").isAllowed(false));
		assertTrue(aContact.isAllowed(false));
		assertTrue(aModel.getEntity("category").isIndicator());
		assertTrue(aContact.getProperties().getModelProperties().isOwned());
		assertEquals(ListType.LIST, aModel.getEntity("company").getProperties().getDisplayProperties().getListType());
		assertNull(aContact.getProperties().getDisplayProperties().getListType());
	}

	@Test
	public void testReload() throws Exception {
		Model aModel = Model.getInstance();
		JSONObject aJSON = getTestModel();
		// The twelfth field of the second entity gets an unknown destination; the reload must fail
		// with a message naming contact.category.
		aJSON.getJSONArray("entities").getJSONObject(1).getJSONArray("fields").getJSONObject(11).put("destination", "nowhere");
		try {
			Model.reload(aJSON);
			fail("unknown destination loaded");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("contact.category"));
		}
		JSONObject aChild = getTestModel();
		// A child-to-parent name that does not exist fails too; the message reports it as
		// contact.nothing.
		aChild.getJSONArray("entities").getJSONObject(0).getJSONArray("fields").getJSONObject(2).put("childToParent", "nothing");
		try {
			Model.reload(aChild);
			fail("unknown child to parent field loaded");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("contact.nothing"));
		}
		// a failed reload leaves the model as it was
		assertEquals(4, aModel.getEntities().size());

		aJSON = getTestModel();
		// Dropping the fourth entity and one field of the second gives a valid model: reload
		// succeeds, keeps the same Model instance and no longer knows address.
		aJSON.getJSONArray("entities").remove(3);
		aJSON.getJSONArray("entities").getJSONObject(1).getJSONArray("fields").remove(12);
		Model.reload(aJSON);
		assertSame(aModel, Model.getInstance());
		assertNull(aModel.getEntity("address"));
	}
}
