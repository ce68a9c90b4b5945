package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.melvivik.qa.common.ziggyfw.datastructures.StringValidatable;

import java.io.IOException;

public class StringValidatableSerializer extends JsonSerializer<StringValidatable> {

	@Override
	public void serialize(StringValidatable value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		// writeRawValue writes the message with no quoting or escaping, so the output is valid JSON
		// only if the message already holds JSON text, as the deserializer stores it.
		jgen.writeRawValue(value.getMessage());
	}

}
