package com.melvivik.qa.common.ziggyfw.datastructures;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * Represents a Validatable wrapper around a JSONObject.
 */
public class JSONValidatable extends Validatable {

	// The json object that is being wrapped.
	JSONObject jsonObject;

	// No params constructor
	public JSONValidatable() {

	}

	// Param constructor
	public JSONValidatable(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	// Copy Constructor
	public JSONValidatable(JSONValidatable original) {
		// The copy holds the same JSONObject instance as the original, so changes through either
		// wrapper show in both.
		this.setJsonObject(original.getJsonObject());
	}

	/**
	 * @return the jsonObject
	 */
	public JSONObject getJsonObject() {
		return jsonObject;
	}

	/**
	 * @param jsonObject
	 *            the jsonObject to set
	 */
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * @return the jsonObject String representation (JSON format)
	 */
	public String toJSONString() {
		// A null wrapped object is written as "{}", the same text an empty JSONObject gives.
		return (getJsonObject() == null) ? "{}" : getJsonObject().toJSONString();
	}

	/* * * * * * * * * INITIAL DATA VALIDATION METHOD(s) * * * * * * * * * */

	/**
	 * Returns true if the JSONObject is empty, either because the JSONObject is
	 * null or because it does not contain any values.
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEmpty() {
		// Only the wrapped map is considered: null and a map with no entries both count as empty.
		return getJsonObject() == null || getJsonObject().isEmpty();
	}

	/* * * * * * * * * EASE OF USE (LIKE A JSONOBJECT) * * * * * * * * * */

	/**
	 * Get the value for a key. Return null if the JSONObject is null or if the key
	 * does not exist.
	 * 
	 * @param key
	 *            name of key.
	 * @return object associated with the key.
	 */
	public Object get(Object key) {
		return (getJsonObject() == null) ? null : getJsonObject().get(key);
	}

	/**
	 * Indicates whether this JSONObject contains a value for the specified key.
	 * Return false if the JSONObject is null.
	 * 
	 * @param key
	 *            - A key string.
	 * @return Whether this JSONObject contains the key.
	 */
	public boolean containsKey(Object key) {
		return getJsonObject() != null && getJsonObject().containsKey(key);
	}

	/**
	 * Sets the field <code>key</code> represented by this JSONObject to the given
	 * <code>value</code>. A new JSONObject is created if the wrapped JSONObject is
	 * null.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public Object put(Object key, Object value) {
		// The map is created on first put, so a wrapper built with no arguments can be filled
		// without a separate set call.
		if (getJsonObject() == null) {
			this.setJsonObject(new JSONObject());
		}
		return getJsonObject().put(key, value);
	}

	/**
	 * Removes the mapping for this <code>key</code> from this JSONValidatable if
	 * present. Cannot remove if JSONObject is null.
	 * 
	 * @param key
	 *            key whose mapping is to be removed from the JSONObject. The key
	 *            can be any Object.
	 * @return the previous value associated with the key, or null if there was no
	 *         mapping for key.
	 */
	public Object remove(Object key) {
		// Returns null both when nothing is wrapped and when the key had no mapping.
		return getJsonObject() == null ? null : getJsonObject().remove(key);
	}

	/**
	 * Removes all of the mappings from this map. Does nothing if the wrapped
	 * JSONObject is null.
	 */
	public void clear() {
		if (getJsonObject() != null) {
			getJsonObject().clear();
		}
	}

	/**
	 * Returns true if this map maps one or more keys to the specified value.
	 * @param value
	 * @return Whether the JSONObject contains the value; false if it is null.
	 */
	public boolean containsValue(Object value) {
		return getJsonObject() != null && getJsonObject().containsValue(value);
	}

	/**
	 * Returns a Set of all keys in the JSONObject.
	 * @return Set of all keys in the JSONObject.
	 */
	public Set keySet() {
		// Unlike get and containsKey, the collection views return null rather than an empty
		// collection when nothing is wrapped; callers must check.
		return getJsonObject() == null ? null : getJsonObject().keySet();
	}

	/**
	 * Returns a Collection of all values in the JSONObject.
	 * @return Collection of all values in the JSONObject.
	 */
	public Collection values() {
		return getJsonObject() == null ? null : getJsonObject().values();
	}

	/**
	 * Returns a Set of all entries in the JSONObject.
	 * @return Set of all entries in the JSONObject.
	 */
	public Set<Map.Entry> entrySet() {
		return getJsonObject() == null ? null : getJsonObject().entrySet();
	}
}
