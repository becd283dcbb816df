package com.taldevia.applicationfrontend.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A role of the logged user: {"entity": "userrole", "data": {"id": 1, "user": 7, "role": "ADMIN"}},
 * the role being ADMIN or USER.
 */
public class FrontendUserRoleEntity extends FrontendEntity {

	private static final long serialVersionUID = 1L;

	public FrontendUserRoleEntity(JSONObject aJSON) {
		super(aJSON);
	}

	public static List<FrontendUserRoleEntity> getEntityList(JSONArray aJSON) {
		List<FrontendUserRoleEntity> aRoles = new ArrayList<FrontendUserRoleEntity>();
		for (int i = 0; i < aJSON.length(); i++) {
			aRoles.add(new FrontendUserRoleEntity(aJSON.getJSONObject(i)));
		}
		return aRoles;
	}

	public boolean isAdmin() {
		return "ADMIN".equals(getData().getString("role"));
	}

	public boolean isUser() {
		return "USER".equals(getData().getString("role"));
	}
}
