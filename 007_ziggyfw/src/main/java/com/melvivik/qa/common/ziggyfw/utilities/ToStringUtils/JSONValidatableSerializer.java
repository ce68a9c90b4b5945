/*
 * Writes a JSONValidatable by emitting the text from its toJSONString as a raw value.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;

import java.io.IOException;

/**
 * Writes a JSONValidatable as the JSON text of the object it wraps.
 */
public class JSONValidatableSerializer extends JsonSerializer<JSONValidatable> {

	private final ObjectMapper mapper;

	public JSONValidatableSerializer(ObjectMapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public void serialize(JSONValidatable value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		// writeRawValue inserts the text without quoting or checking it, while still placing
		// separators as for a field value or array element.
		jgen.writeRawValue(value.toJSONString());
	}
}
