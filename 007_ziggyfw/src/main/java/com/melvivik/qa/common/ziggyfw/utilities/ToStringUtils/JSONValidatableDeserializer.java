/*
 * Reads the current JSON value with the given ObjectMapper, turns it back into text and passes it
 * to JSONObjectDeserializer.parse, wrapping the resulting JSONObject in a JSONValidatable.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;

import java.io.IOException;

/**
 * Reads a JSON object into a JSONValidatable wrapping a json-simple JSONObject.
 */
public class JSONValidatableDeserializer extends JsonDeserializer<JSONValidatable> {

	private final ObjectMapper mapper;

	public JSONValidatableDeserializer(ObjectMapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public JSONValidatable deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		// A value that is not a JSON object ends in IOException from parse.
		return new JSONValidatable(JSONObjectDeserializer.parse(mapper.readTree(jp).toString()));
	}
}
