/*
 * Builds the lookup query and creation body for a test-set folder from its name, parent id and an
 * optional reference value. getBodyPayload serializes the map from getEntityContext, and
 * getQueryString chooses between an id lookup and a name-plus-parent lookup.
 */
package com.melvivik.qa.alm.datastructures;

import java.util.HashMap;
import java.util.Map;

public class TestSetFolder implements EntityInterface {
	private String name;
	private int parent_id;
	private int id;
	private String referenceValue;

	public TestSetFolder(String name, int parent_id) {
		setName(name);
		setParent_id(parent_id);
		setId(Integer.MIN_VALUE);

	}

	public TestSetFolder(int id) {
		setParent_id(Integer.MIN_VALUE);
		setId(id);

	}

	/**
	 * Only id is set here, so parent_id keeps the int default of 0.
	 */
	public TestSetFolder() {
		setId(Integer.MIN_VALUE);

	}

	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		// Here id 0 counts as set and gives query={id[0]}. Only negative ids, such as
		// Integer.MIN_VALUE, use the name lookup.
		if (getId() >= 0) {
			sb.append("query={id[" + getId() + "]}");
		} else {

			sb.append("query={name['" + name + "'];parent-id[" + parent_id
					+ "]}");

		}

		return sb.toString();
	}

	public HashMap<String, Object> getEntityContext() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("parent-id", parent_id);
		// assign-rcyc is added only when a reference value was set, so a folder without one
		// produces a body with just name and parent-id.
		if (getReferenceValue() != null) {
			map.put("assign-rcyc", referenceValue);
		}

		return map;
	}

	public String getBodyPayload() {

		HashMap<String, Object> map = getEntityContext();
		StringBuilder sb = new StringBuilder();
		sb.append("{ \"Fields\": [");

		for (Map.Entry entry : map.entrySet()) {
			String jsonField = String
					.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" } ] } ,",
							entry.getKey(), EntityInterface.escapeJson(entry.getValue()));

			// The assign-rcyc field is rebuilt with an extra ReferenceValue entry holding the
			// literal text REPLACEREFERENCEVALUE. Every other key keeps the plain format built
			// just above.
			if (entry.getKey().toString().equalsIgnoreCase("assign-rcyc")) {
				jsonField = String
						.format("{ \"Name\": \"%s\", \"values\": [ { \"value\": \"%s\" , \"ReferenceValue\" : \"REPLACEREFERENCEVALUE\" } ] } ,",
								entry.getKey(), EntityInterface.escapeJson(entry.getValue()));
			}

			sb.append(jsonField);

		}
		// Remove the last comma
		sb.deleteCharAt(sb.lastIndexOf(","));

		sb.append(String.format("], \"Type\": \"%s\" }", "test-set-folder"));

		return sb.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getReferenceValue() {
		return referenceValue;
	}

	public void setReferenceValue(String referenceValue) {
		this.referenceValue = referenceValue;
	}
}
