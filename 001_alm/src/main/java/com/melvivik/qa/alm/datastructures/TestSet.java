/*
 * Holds one test set's fields and turns them into the two request forms the helpers send: a query
 * string for lookup and a JSON body for creation. getQueryString looks up by id once a positive id
 * is set, and otherwise by name plus parent id. getBodyPayload serializes the map from
 * getEntityContext, so only fields in that map reach the body.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class TestSet implements EntityInterface {

	private String name;
	private String subtype_id;
	private String teamName;
	private int parent_id;
	private int id;
	private String status;
	private String environment;

	/**
	 * Integer.MIN_VALUE marks both ids as unset, so a new object fails the id > 0 test in
	 * getQueryString.
	 */
	public TestSet() {
		id = Integer.MIN_VALUE;
		parent_id = Integer.MIN_VALUE;

	}

	public TestSet(String name, int parent_id) {
		setName(name);
		setParent_id(parent_id);
		setId(Integer.MIN_VALUE);

	}

	public TestSet(int id) {
		setParent_id(Integer.MIN_VALUE);
		setId(id);

	}

	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		// Zero and negative ids fall to the name lookup. For example, id 42 gives query={id[42]},
		// while an unset id with name Smoke and parent 7 gives query={name['Smoke'];parent-id[7]}.
		if (getId() > 0) {
			sb.append("query={id[" + getId() + "]}");
		} else {

			sb.append("query={name['" + name + "'];parent-id[" + parent_id
					+ "]}");

		}

		return sb.toString();
	}

	public HashMap<String, Object> getEntityContext() {
		// environment is not put in the map, so it never appears in the payload, and teamName is
		// sent under the key user-template-01.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("subtype-id", subtype_id);
		map.put("user-template-01", teamName);
		map.put("parent-id", parent_id);
		map.put("status", status);
		return map;
	}

	public String getBodyPayload() {

		HashMap<String, Object> map = getEntityContext();
		StringBuilder sb = new StringBuilder();
		sb.append("{ \"Fields\": [");

		// HashMap iteration order is unspecified, so the order of the Fields entries can differ
		// between calls.
		for (Map.Entry entry : map.entrySet()) {
			String jsonField = String
					.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,",
							entry.getKey(), EntityInterface.escapeJson(entry.getValue()));
			sb.append(jsonField);

		}
		// Remove the last comma
		sb.deleteCharAt(sb.lastIndexOf(","));

		sb.append(String.format("], \"Type\": \"%s\" }", "test-set"));

		return sb.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtype_id() {
		return subtype_id;
	}

	public void setSubtype_id(String subtype_id) {
		this.subtype_id = subtype_id;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

}
