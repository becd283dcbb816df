/*
 * Checks FrontendEntity and the front-end field accessors against the test model: wrapping and
 * serializing entity JSON, reading and writing values per data type, display patterns and sorting.
 * Before each test, setUp loads Model from the test JSON and then initializes FrontEndModel.
 * Values travel through a FrontEndModelField looked up by entity and model field name, which reads
 * from and writes into the entity's "data" object. The assertions show that stored JSON keeps its
 * own form (numbers, day text, id arrays, JSON null), while reads give Java types.
 */
package com.taldevia.applicationfrontend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserRoleEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.ModelTest;
import com.taldevia.datatype.color.Color;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.password.Password;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FrontendEntityTest {

	/**
	 * The values come in mixed forms on purpose: "category" is text but reads as Integer 5,
	 * "income" 2 reads as Double, "visits" exceeds the int range and reads as Long, and "address"
	 * is JSON null. The single quotes are accepted by org.json's lenient parser.
	 */
	static final String CONTACT = "{'entity':'contact','data':{'id':42,'creationdate':'2024-03-01 09:30:00.000',"
			+ "'lastname':'Martin','firstname':'Léa','birthday':'1990-05-17','age':34,'income':2,'visits':12345678901,"
			+ "'active':true,'status':'OPEN','company':3,'category':'5','address':null}}";

	@Before
	public void setUp() throws Exception {
		Model.initialize(ModelTest.getTestModel());
		FrontEndModel.initialize();
	}

	/**
	 * Field names are the model spellings (lastName, birthDay), while the JSON keys are lower case
	 * (lastname, birthday), as the round trip below shows.
	 */
	private static FrontEndModelField field(String anEntityName, String aFieldName) {
		return FrontEndModel.getInstance().getField(anEntityName, aFieldName);
	}

	@Test
	public void testJsonRoundTrip() throws Exception {
		// The entity changes a field, goes through Java serialization, and the copy must hold
		// similar JSON (org.json compares keys and values) with the change kept.
		FrontendEntity anEntity = new FrontendEntity(new JSONObject(CONTACT));
		assertEquals("contact", anEntity.getEntityName());
		assertEquals(Integer.valueOf(42), anEntity.getEntityId());
		field("contact", "lastName").setValue(anEntity, "Durand");
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		new ObjectOutputStream(aBytes).writeObject(anEntity);
		FrontendEntity aCopy = (FrontendEntity) new ObjectInputStream(new ByteArrayInputStream(aBytes.toByteArray())).readObject();
		assertTrue(aCopy.getJson().similar(anEntity.getJson()));
		assertEquals("Durand", aCopy.getJson().getJSONObject("data").getString("lastname"));

		// An entity built from a name alone has no id and an empty data object.
		FrontendEntity aNew = new FrontendEntity("contact");
		assertNull(aNew.getEntityId());
		assertTrue(new JSONObject("{'entity':'contact','data':{}}").similar(aNew.getJson()));
		// getEntityArray keeps the array order; the second element has no "data" at all yet still
		// gives its entity name, and an empty array gives a zero-length array.
		FrontendEntity[] anArray = FrontendEntity.getEntityArray(new JSONArray("[" + CONTACT + ",{'entity':'company'}]"));
		assertEquals("company", anArray[1].getEntityName());
		assertEquals(0, FrontendEntity.getEntityArray(new JSONArray()).length);

		// The typed data getters convert on read: "dataid" stored as the text '42' comes back as
		// Integer 42, "type" and "color" as enum constants, and a missing key as null.
		JSONObject anEvent = new JSONObject("{'entity':'dataevent','data':{'dataname':'contact','dataid':'42','type':'UPDATE','color':'RED','password':'old'}}");
		FrontendEntity anEventEntity = new FrontendEntity(anEvent);
		assertEquals("contact", anEventEntity.getData().getString("dataname"));
		assertEquals(Integer.valueOf(42), anEventEntity.getData().getInteger("dataid"));
		assertEquals(DataEventType.UPDATE, anEventEntity.getData().getEnum("type", DataEventType.class));
		assertEquals(Color.RED, anEventEntity.getData().getColor("color"));
		assertNull(anEventEntity.getData().getColor("none"));
		assertEquals(new Password("old"), anEventEntity.getData().getPassword("password"));
		anEventEntity.getData().setPassword("password", new Password("new"));
		// The change shows in the JSONObject given to the constructor, so the entity writes into
		// that object rather than into a copy.
		assertEquals("new", anEvent.getJSONObject("data").getString("password"));

		// Login reads as an Email value and password as plain text; a new user has no login until
		// setLogin, which adds only the login key under entity "user".
		FrontendUserEntity aUser = new FrontendUserEntity(new JSONObject("{'entity':'user','data':{'id':7,'login':'ann@example.com','password':'secret','firstname':'Ann','lastname':'Lee'}}"));
		assertEquals("ann@example.com", aUser.getLogin().getValue());
		assertEquals("secret", aUser.getPassword());
		assertEquals("Ann Lee", aUser.getFirstName() + " " + aUser.getLastName());
		FrontendUserEntity aNewUser = new FrontendUserEntity();
		assertNull(aNewUser.getLogin());
		aNewUser.setLogin(new Email("bob@example.com"));
		assertTrue(new JSONObject("{'entity':'user','data':{'login':'bob@example.com'}}").similar(aNewUser.getJson()));
		// Each role entity answers isAdmin and isUser from its "role" value, exactly one of them
		// true here.
		List<FrontendUserRoleEntity> aRoles = FrontendUserRoleEntity.getEntityList(new JSONArray("[{'entity':'userrole','data':{'role':'ADMIN'}},{'entity':'userrole','data':{'role':'USER'}}]"));
		assertTrue(aRoles.get(0).isAdmin() && !aRoles.get(0).isUser());
		assertTrue(aRoles.get(1).isUser() && !aRoles.get(1).isAdmin());
	}

	@Test
	public void testValuesPerDataType() throws Exception {
		FrontendEntity anEntity = new FrontendEntity(new JSONObject(CONTACT));
		// The formatter only builds expected Date values in the default time zone, matching how
		// the fields parse their JSON text.
		SimpleDateFormat aFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(Integer.valueOf(34), field("contact", "age").getValue(anEntity));
		assertEquals(Double.valueOf(2), field("contact", "income").getValue(anEntity));
		assertEquals(Long.valueOf(12345678901L), field("contact", "visits").getValue(anEntity));
		assertEquals(Boolean.TRUE, field("contact", "active").getValue(anEntity));
		// A day-only field reads as midnight of that day; the creation date's ".000" milliseconds
		// leave it equal to 09:30:00.
		assertEquals(aFormat.parse("1990-05-17 00:00:00"), field("contact", "birthDay").getValue(anEntity));
		assertEquals(aFormat.parse("2024-03-01 09:30:00"), field("contact", "creationDate").getValue(anEntity));
		assertEquals("OPEN", field("contact", "status").getValue(anEntity));
		assertEquals(Integer.valueOf(3), field("contact", "company").getValue(anEntity));
		assertEquals(Integer.valueOf(5), field("contact", "category").getValue(anEntity));
		assertNull(field("contact", "address").getValue(anEntity));

		// written values go to the JSON in its own form: numbers, date text, id arrays, null
		JSONObject aData = anEntity.getJson().getJSONObject("data");
		// Text is converted before storing: "35" becomes the number 35. Writing 15:20 on 18 June
		// into birthDay stores only "1991-06-18", so reading back gives midnight.
		field("contact", "age").setValue(anEntity, "35");
		assertEquals(35, aData.get("age"));
		field("contact", "birthDay").setValue(anEntity, aFormat.parse("1991-06-18 15:20:00"));
		assertEquals("1991-06-18", aData.get("birthday"));
		assertEquals(aFormat.parse("1991-06-18 00:00:00"), field("contact", "birthDay").getValue(anEntity));
		field("contact", "category").setValue(anEntity, "6");
		assertEquals(6, aData.get("category"));
		// Null stores JSON null under the key instead of removing it, and empty text written to a
		// number field reads back as null.
		field("contact", "company").setValue(anEntity, null);
		assertTrue(aData.has("company") && aData.isNull("company"));
		assertNull(field("contact", "company").getValue(anEntity));
		field("contact", "age").setValue(anEntity, "");
		assertNull(field("contact", "age").getValue(anEntity));

		// A multi-valued relation reads its JSON id array as Integer[], shows it as comma-joined
		// ids, and comma text written back becomes a JSON array again.
		FrontendEntity aCompany = new FrontendEntity(new JSONObject("{'entity':'company','data':{'id':3,'contacts':[11,12]}}"));
		assertArrayEquals(new Integer[] { 11, 12 }, (Integer[]) field("company", "contacts").getValue(aCompany));
		assertEquals("11,12", field("company", "contacts").getStringValue(aCompany));
		field("company", "contacts").setValue(aCompany, "11,13");
		assertEquals("[11,13]", aCompany.getJson().getJSONObject("data").get("contacts").toString());
	}

	@Test
	public void testDisplayPattern() throws Exception {
		FrontendEntity anEntity = new FrontendEntity(new JSONObject(CONTACT));
		FrontEndModel aModel = FrontEndModel.getInstance();
		// A contact displays as its last name then first name. The entity name "Category" is
		// capitalized yet still resolves, showing its id after "category #". A null entity
		// displays as empty text.
		assertEquals("Martin Léa", aModel.display(anEntity));
		assertEquals("category #5", aModel.display(new FrontendEntity(new JSONObject("{'entity':'Category','data':{'id':5}}"))));
		assertEquals("", aModel.display(null));
		assertEquals("42", aModel.extractFromPattern(anEntity, "${id}"));
		assertEquals("1990-05-17", aModel.extractFromPattern(anEntity, "birthDay"));
		// Placeholders are replaced by field text and unknown ones by nothing: "" + "-" + "34" +
		// "/" + "3" gives "-34/3". A pattern that is just a field name, such as "birthDay", gives
		// that field's text.
		assertEquals("-34/3", aModel.extractFromPattern(anEntity, "${unknown}-${age}/${company}"));
	}

	@Test
	public void testComparator() throws Exception {
		List<FrontendEntity> anEntities = new ArrayList<FrontendEntity>();
		// Three contacts: age 30 with name "b", one with empty data, and age 4 with name "A".
		for (String aData : new String[] { "{'age':30,'lastname':'b'}", "{}", "{'age':4,'lastname':'A'}" }) {
			anEntities.add(new FrontendEntity(new JSONObject("{'entity':'contact','data':" + aData + "}")));
		}
		// Ascending puts the missing age first ([null, 4, 30]); the inverted comparator gives the
		// exact reverse.
		anEntities.sort(field("contact", "age").getComparator());
		assertEquals("[null, 4, 30]", ages(anEntities));
		anEntities.sort(field("contact", "age").getInvertedComparator());
		assertEquals("[30, 4, null]", ages(anEntities));
		// Sorting on lastName puts "A" before "b", so names compare without case, and the missing
		// name comes first; compareValues("a", "B") is negative for the same reason.
		anEntities.sort(field("contact", "lastName").getComparator());
		assertEquals("[null, 4, 30]", ages(anEntities));
		assertFalse(field("contact", "lastName").compareValues("a", "B") >= 0);
	}

	private static String ages(List<FrontendEntity> anEntities) {
		// Arrays.toString prints a missing age as "null", which the expected strings rely on.
		return Arrays.toString(anEntities.stream().map(field("contact", "age")::getValue).toArray());
	}
}
