package com.taldevia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the application's REST API, which is another program that cannot be had here. It
 * serves the calls of RestClient on the JDK http server, and does their work in memory: tokens,
 * users with passwords and roles, entities with ids, child and unique lookups, file data and data
 * events. The model, the workflow and the seed data are the JSON files stub/model.json,
 * stub/workflow.json and stub/data.json. Start: mvn -q test-compile exec:java (port 8080, or the
 * port given as first argument).
 */
public class ApiStub implements HttpHandler {

	/** Format of the time sent by the event call, and of TIMESTAMP values in data. */
	private static final String EVENT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private final HttpServer server;
	private String model;
	private String workflow;
	/** Model entities by lower-cased name. */
	private final Map<String, JSONObject> modelEntities = new HashMap<String, JSONObject>();
	/** Stored data objects by entity name, then id. Users and their roles are kept here too. */
	private final Map<String, TreeMap<Integer, JSONObject>> store = new HashMap<String, TreeMap<Integer, JSONObject>>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final List<JSONObject> events = new ArrayList<JSONObject>();
	private int lastId = 0;

	/** A failed call: the client reads the status, and the text from the "message" header. */
	private static class ApiException extends Exception {
		private static final long serialVersionUID = 1L;
		private final int status;

		ApiException(int aStatus, String aMessage) {
			super(aMessage);
			status = aStatus;
		}
	}

	public ApiStub(int aPort) throws Exception {
		loadModel();
		workflow = read("stub/workflow.json");
		JSONObject aData = new JSONObject(read("stub/data.json"));
		for (String anEntityName : aData.keySet()) {
			JSONArray anItems = aData.getJSONArray(anEntityName);
			for (int i = 0; i < anItems.length(); i++) {
				JSONObject anItem = anItems.getJSONObject(i);
				table(anEntityName).put(anItem.getInt("id"), anItem);
				lastId = Math.max(lastId, anItem.getInt("id"));
			}
		}
		// requests are handled one at a time, on the server's own thread
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		ApiStub aStub = new ApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("API stand-in at http://localhost:" + aStub.getPort() + "/ (users test@test.com and admin@test.com, password = login)");
	}

	//==========================================================================
	// Routing
	//==========================================================================

	@Override
	public void handle(HttpExchange anExchange) throws IOException {
		try {
			List<String> aPath = new ArrayList<String>();
			for (String aSegment : anExchange.getRequestURI().getPath().split("/")) {
				if (!aSegment.isEmpty()) {
					aPath.add(aSegment);
				}
			}
			String aRoot = aPath.isEmpty() ? "" : aPath.remove(0);
			String aCall = aPath.isEmpty() ? "" : aPath.get(0);
			if (aRoot.equals("login") && aCall.equals("login")) {
				login(anExchange);
			} else if (aRoot.equals("login") && aCall.equals("logout")) {
				auth(anExchange);
				tokens.remove(token(anExchange));
				send(anExchange, 200, null, null);
			} else if (aRoot.equals("model") && aPath.size() == 2 && aCall.matches("model|workflow") && aPath.get(1).matches("get|reload")) {
				if (aPath.get(1).equals("reload")) {
					if (aCall.equals("model")) {
						loadModel();
					} else {
						workflow = read("stub/workflow.json");
					}
				}
				send(anExchange, 200, aCall.equals("model") ? model : workflow, null);
			} else if (aRoot.equals("user-management")) {
				userManagement(anExchange, aPath);
			} else if (aRoot.equals("api") && !aPath.isEmpty()) {
				auth(anExchange);
				data(anExchange, aPath);
			} else if (aRoot.equals("event") && aCall.equals("getlast") && aPath.size() == 2) {
				auth(anExchange);
				long aTime = new SimpleDateFormat(EVENT_TIME_PATTERN).parse(aPath.get(1)).getTime();
				JSONArray anEvents = new JSONArray();
				for (JSONObject anEvent : events) {
					if (anEvent.getLong("time") >= aTime) {
						anEvents.put(new JSONObject().put("entity", "dataevent").put("data", anEvent));
					}
				}
				send(anExchange, 200, anEvents.toString(), null);
			} else {
				throw new ApiException(404, "Unknown call(" + anExchange.getRequestURI().getPath() + ")");
			}
		} catch (ApiException e) {
			fail(anExchange, e.status, e.getMessage());
		} catch (Exception e) {
			fail(anExchange, 400, e.toString());
		}
	}

	private void login(HttpExchange anExchange) throws Exception {
		Map<String, String> aQuery = new HashMap<String, String>();
		// the login and password come as a posted form, never in the URL
		String aForm = new String(anExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String aPair : aForm.split("&")) {
			String[] aKeyValue = aPair.split("=", 2);
			aQuery.put(aKeyValue[0], aKeyValue.length > 1 ? URLDecoder.decode(aKeyValue[1], StandardCharsets.UTF_8) : "");
		}
		JSONObject aUser = findUser(aQuery.get("username"));
		if (aUser == null || !aUser.optBoolean("active", true) || !aUser.optString("password").equals(aQuery.get("password"))) {
			throw new ApiException(401, "Wrong login or password");
		}
		String aToken = UUID.randomUUID().toString();
		tokens.put(aToken, aUser.getInt("id"));
		send(anExchange, 200, aToken, null);
	}

	private void userManagement(HttpExchange anExchange, List<String> aPath) throws Exception {
		String aCall = aPath.isEmpty() ? "" : aPath.get(0);
		if (aCall.equals("create")) {
			send(anExchange, 200, new JSONObject().put("entity", "user").put("data", new JSONObject()).toString(), null);
		} else if (aCall.equals("register")) {
			JSONObject aData = body(anExchange);
			if (aData.optString("login").isEmpty() || aData.optString("password").isEmpty()) {
				throw new ApiException(400, "A login and a password are required");
			}
			if (findUser(aData.getString("login")) != null) {
				throw new ApiException(400, "Login already registered(" + aData.getString("login") + ")");
			}
			aData.remove("id");
			aData.put("active", true);
			int anId = save("user", aData);
			table("userrole").put(++lastId, new JSONObject().put("id", lastId).put("user", anId).put("role", "USER"));
			send(anExchange, 200, entity("user", table("user").get(anId)).toString(), null);
		} else if (aCall.equals("reset-password") && aPath.size() == 2) {
			// sent without a token: the new password stands in for the mail that carries it
			JSONObject aUser = knownUser(aPath.get(1));
			aUser.put("password", UUID.randomUUID().toString().substring(0, 8));
			System.out.println("New password of " + aUser.getString("login") + ": " + aUser.getString("password"));
			send(anExchange, 200, null, null);
		} else {
			JSONObject aUser = auth(anExchange);
			if (aCall.equals("retrieve-user")) {
				send(anExchange, 200, entity("user", aUser).toString(), null);
			} else if (aCall.equals("retrieve-user-roles")) {
				JSONArray aRoles = new JSONArray();
				for (JSONObject aRole : table("userrole").values()) {
					if (aRole.getInt("user") == aUser.getInt("id")) {
						aRoles.put(entity("userrole", aRole));
					}
				}
				send(anExchange, 200, aRoles.toString(), null);
			} else if (aCall.equals("update-user")) {
				// the posted user is stored as the token's user, whatever id it carries
				JSONObject aData = body(anExchange);
				aData.put("id", aUser.getInt("id"));
				save("user", aData);
				send(anExchange, 200, null, null);
			} else if ((aCall.equals("unregister") || aCall.equals("activate-user")) && aPath.size() == 2) {
				knownUser(aPath.get(1)).put("active", aCall.equals("activate-user"));
				send(anExchange, 200, null, null);
			} else {
				throw new ApiException(404, "Unknown call(user-management/" + aCall + ")");
			}
		}
	}

	/**
	 * The calls under api/{entity}: all, all/{field}/{id}, new, add/, remove/{id}, {id},
	 * {id}/{field}/get, and otherwise N field names followed by N values for a unique lookup. An
	 * entity name ending in -facade is served the same data as the entity.
	 */
	private void data(HttpExchange anExchange, List<String> aPath) throws Exception {
		String anEntityName = aPath.remove(0).toLowerCase().replaceFirst("-facade$", "");
		if (!modelEntities.containsKey(anEntityName)) {
			throw new ApiException(404, "Unknown entity(" + anEntityName + ")");
		}
		TreeMap<Integer, JSONObject> aTable = table(anEntityName);
		String aFirst = aPath.isEmpty() ? "" : aPath.get(0);
		if (aFirst.equals("all") && (aPath.size() == 1 || aPath.size() == 3)) {
			JSONArray anEntities = new JSONArray();
			for (JSONObject aData : aTable.values()) {
				if (aPath.size() == 1 || String.valueOf(aData.opt(aPath.get(1).toLowerCase())).equals(aPath.get(2))) {
					anEntities.put(entity(anEntityName, aData));
				}
			}
			send(anExchange, 200, anEntities.toString(), null);
		} else if (aPath.size() == 1 && aFirst.equals("new")) {
			send(anExchange, 200, new JSONObject().put("entity", anEntityName).put("data", new JSONObject()).toString(), null);
		} else if (aPath.size() == 1 && aFirst.equals("add")) {
			int anId = save(anEntityName, body(anExchange));
			send(anExchange, 200, null, String.valueOf(anId));
		} else if (aPath.size() == 2 && aFirst.equals("remove")) {
			remove(anEntityName, Integer.valueOf(aPath.get(1)));
			send(anExchange, 200, null, null);
		} else if (aPath.size() == 1 && aFirst.matches("\\d+")) {
			// an unknown id answers an empty body, which the client reads as null
			JSONObject aData = aTable.get(Integer.valueOf(aFirst));
			send(anExchange, 200, aData == null ? null : entity(anEntityName, aData).toString(), null);
		} else if (aPath.size() == 3 && aPath.get(2).equals("get") && aFirst.matches("\\d+")) {
			JSONObject aData = aTable.get(Integer.valueOf(aFirst));
			String aFile = aData == null ? "" : aData.optString(aPath.get(1).toLowerCase());
			if (aFile.isEmpty()) {
				throw new ApiException(404, "No file data(" + anEntityName + "," + aFirst + "," + aPath.get(1) + ")");
			}
			sendData(anExchange, 200, Base64.getDecoder().decode(aFile), null);
		} else if (!aPath.isEmpty() && aPath.size() % 2 == 0) {
			int aCount = aPath.size() / 2;
			for (JSONObject aData : aTable.values()) {
				boolean isMatching = true;
				for (int i = 0; i < aCount; i++) {
					isMatching = isMatching && String.valueOf(aData.opt(aPath.get(i).toLowerCase())).equals(aPath.get(aCount + i));
				}
				if (isMatching) {
					send(anExchange, 200, entity(anEntityName, aData).toString(), null);
					return;
				}
			}
			send(anExchange, 200, null, null);
		} else {
			throw new ApiException(404, "Unknown call(api/" + anEntityName + "/" + String.join("/", aPath) + ")");
		}
	}

	//==========================================================================
	// Storage
	//==========================================================================

	private TreeMap<Integer, JSONObject> table(String anEntityName) {
		return store.computeIfAbsent(anEntityName, aName -> new TreeMap<Integer, JSONObject>());
	}

	/**
	 * Inserts or updates: a posted id that is stored updates that entity, otherwise the entity gets
	 * a new id. Keys are kept in lower case; child relations are not stored, they are derived when
	 * the entity is read.
	 */
	private int save(String anEntityName, JSONObject aPosted) {
		JSONObject aData = new JSONObject();
		for (String aKey : aPosted.keySet()) {
			aData.put(aKey.toLowerCase(), aPosted.get(aKey));
		}
		for (JSONObject aField : childFields(anEntityName)) {
			aData.remove(aField.getString("name").toLowerCase());
		}
		JSONObject anOld = table(anEntityName).get(aData.optInt("id", 0));
		boolean isNew = anOld == null;
		if (isNew) {
			aData.put("id", ++lastId);
			anOld = new JSONObject().put("creationdate", new SimpleDateFormat(TIMESTAMP_PATTERN).format(System.currentTimeMillis()));
		}
		for (String aKept : new String[] { "creationdate", "active" }) {
			if (aData.isNull(aKept) && anOld.has(aKept)) {
				aData.put(aKept, anOld.get(aKept));
			}
		}
		table(anEntityName).put(aData.getInt("id"), aData);
		event(anEntityName, aData.getInt("id"), isNew ? "CREATE" : "UPDATE");
		return aData.getInt("id");
	}

	/** Removes the entity, and with it the children whose parent field points to it. */
	private void remove(String anEntityName, Integer anId) throws ApiException {
		if (table(anEntityName).remove(anId) == null) {
			throw new ApiException(404, "Unknown " + anEntityName + "(" + anId + ")");
		}
		event(anEntityName, anId, "DELETE");
		for (JSONObject anEntity : modelEntities.values()) {
			for (JSONObject aField : fields(anEntity)) {
				if (aField.getString("kind").equals("parent") && aField.getString("destination").equalsIgnoreCase(anEntityName)) {
					String aChildName = anEntity.getString("name").toLowerCase();
					for (JSONObject aChild : new ArrayList<JSONObject>(table(aChildName).values())) {
						if (aChild.optInt(aField.getString("name").toLowerCase(), 0) == anId) {
							remove(aChildName, aChild.getInt("id"));
						}
					}
				}
			}
		}
	}

	private void event(String anEntityName, int anId, String aType) {
		events.add(new JSONObject().put("id", events.size() + 1).put("dataname", anEntityName).put("dataid", anId).put("type", aType).put("time", System.currentTimeMillis()));
	}

	/** The entity as the client reads it, with its child relations filled from the children. */
	private JSONObject entity(String anEntityName, JSONObject aStored) {
		JSONObject aData = new JSONObject(aStored.toString());
		for (JSONObject aField : childFields(anEntityName)) {
			JSONArray anIds = new JSONArray();
			String aBackField = aField.getString("childToParent").toLowerCase();
			for (JSONObject aChild : table(aField.getString("destination").toLowerCase()).values()) {
				if (aChild.optInt(aBackField, 0) == aStored.getInt("id")) {
					anIds.put(aChild.getInt("id"));
				}
			}
			if (aField.getString("kind").equals("childMultiple")) {
				aData.put(aField.getString("name").toLowerCase(), anIds);
			} else if (!anIds.isEmpty()) {
				aData.put(aField.getString("name").toLowerCase(), anIds.get(0));
			}
		}
		return new JSONObject().put("entity", anEntityName).put("data", aData);
	}

	private List<JSONObject> childFields(String anEntityName) {
		List<JSONObject> aChildFields = new ArrayList<JSONObject>();
		JSONObject anEntity = modelEntities.get(anEntityName);
		for (JSONObject aField : anEntity == null ? new ArrayList<JSONObject>() : fields(anEntity)) {
			if (aField.getString("kind").startsWith("child")) {
				aChildFields.add(aField);
			}
		}
		return aChildFields;
	}

	private static List<JSONObject> fields(JSONObject anEntity) {
		List<JSONObject> aFields = new ArrayList<JSONObject>();
		JSONArray anArray = anEntity.getJSONArray("fields");
		for (int i = 0; i < anArray.length(); i++) {
			aFields.add(anArray.getJSONObject(i));
		}
		return aFields;
	}

	private JSONObject findUser(String aLogin) {
		for (JSONObject aUser : table("user").values()) {
			if (aUser.optString("login").equalsIgnoreCase(aLogin)) {
				return aUser;
			}
		}
		return null;
	}

	private JSONObject knownUser(String aLogin) throws ApiException {
		JSONObject aUser = findUser(aLogin);
		if (aUser == null) {
			throw new ApiException(404, "Unknown user(" + aLogin + ")");
		}
		return aUser;
	}

	//==========================================================================
	// Requests and replies
	//==========================================================================

	private static String token(HttpExchange anExchange) {
		String aHeader = anExchange.getRequestHeaders().getFirst("Authorization");
		return aHeader != null && aHeader.startsWith("Bearer ") ? aHeader.substring(7) : "";
	}

	/** The user of the call's token; an unknown token, or one of an unregistered user, gets 401. */
	private JSONObject auth(HttpExchange anExchange) throws ApiException {
		Integer anId = tokens.get(token(anExchange));
		JSONObject aUser = anId == null ? null : table("user").get(anId);
		if (aUser == null || !aUser.optBoolean("active", true)) {
			throw new ApiException(401, "Unauthorized");
		}
		return aUser;
	}

	/** The data object of a posted entity. */
	private static JSONObject body(HttpExchange anExchange) throws IOException {
		JSONObject anEntity = new JSONObject(new String(anExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		return anEntity.optJSONObject("data") == null ? new JSONObject() : anEntity.getJSONObject("data");
	}

	private static void send(HttpExchange anExchange, int aStatus, String aBody, String anId) throws IOException {
		sendData(anExchange, aStatus, aBody == null ? new byte[0] : aBody.getBytes(StandardCharsets.UTF_8), anId);
	}

	private static void sendData(HttpExchange anExchange, int aStatus, byte[] aBytes, String anId) throws IOException {
		if (anId != null) {
			anExchange.getResponseHeaders().set("id", anId);
		}
		// a length of -1 sends no body at all
		anExchange.sendResponseHeaders(aStatus, aBytes.length == 0 ? -1 : aBytes.length);
		if (aBytes.length > 0) {
			anExchange.getResponseBody().write(aBytes);
		}
		anExchange.close();
	}

	private static void fail(HttpExchange anExchange, int aStatus, String aMessage) throws IOException {
		anExchange.getResponseHeaders().set("message", String.valueOf(aMessage).replaceAll("\\s+", " "));
		send(anExchange, aStatus, null, null);
	}

	private void loadModel() throws Exception {
		model = read("stub/model.json");
		modelEntities.clear();
		JSONArray anEntities = new JSONObject(model).getJSONArray("entities");
		for (int i = 0; i < anEntities.length(); i++) {
			modelEntities.put(anEntities.getJSONObject(i).getString("name").toLowerCase(), anEntities.getJSONObject(i));
		}
	}

	private static String read(String aResource) throws IOException {
		try (InputStream aStream = ApiStub.class.getClassLoader().getResourceAsStream(aResource)) {
			return new String(aStream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
