/*
 * Turns a JSON value read by Jackson into a json-simple JSONObject by turning the Jackson tree
 * back into text and parsing that text with json-simple. The static parse helper is shared with
 * JSONValidatableDeserializer.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads a JSON object into a json-simple JSONObject, so nested values have json-simple types.
 */
public class JSONObjectDeserializer extends JsonDeserializer<JSONObject> {

	@Override
	public JSONObject deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		return parse(jp.getCodec().readTree(jp).toString());
	}

	static JSONObject parse(String json) throws IOException {
		try {
			return (JSONObject) new JSONParser().parse(json);
		} catch (ParseException | ClassCastException e) {
			// An array or scalar parses but fails the cast; both failures surface as IOException,
			// which Jackson callers already handle.
			throw new IOException("Not a JSON object: " + json, e);
		}
	}
}
