/*
 * Wraps any JSON value in a StringValidatable that holds the value's JSON text, so the value is
 * kept as raw JSON and never bound to fields.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.melvivik.qa.common.ziggyfw.datastructures.StringValidatable;

import java.io.IOException;

public class StringValidatableDeserializer extends JsonDeserializer<StringValidatable> {

	@Override
	public StringValidatable deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		
		// readTree consumes the whole value at the parser's position, and toString renders it back
		// as JSON text.
		String value = jp.getCodec().readTree(jp).toString();
		return new StringValidatable(value);
	}

}
