/*
 * Renders objects as text through commons-lang reflection, dropping fields whose ToString
 * annotation sets exclude, turning annotated byte arrays into strings and pretty-printing JSON
 * held in string fields. The static toString methods send null and java.lang values straight to
 * String.valueOf, and fall back to it when reflection throws. The prettyJSON flag is static, so
 * setUsePrettyJSON changes the output of every builder at once.
 */
package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;

import java.lang.reflect.Field;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A reflection toString builder that honours the {@link ToString} annotation on fields.
 */
public class CommonToStringBuilder extends ReflectionToStringBuilder {

	private static final ObjectMapper PRETTY_MAPPER = new ObjectMapper();

	/**
	 * Read at each field value in getValue, so changing it mid-render affects the fields not yet
	 * printed.
	 */
	private static boolean prettyJSON = true;

	public CommonToStringBuilder(Object object, ToStringStyle style) {
		super(object, style);
	}

	public static String toString(Object object) {
		return toString(object, ToStringStyle.DEFAULT_STYLE);
	}

	public static String toString(Object object, ToStringStyle style) {
		// Strings, numbers and other java.lang values print as themselves, not as their internals
		if (object == null || object.getClass().getName().startsWith("java.lang.")) {
			return String.valueOf(object);
		}
		try {
			return new CommonToStringBuilder(object, style).toString();
		} catch (RuntimeException e) {
			// A runtime failure during reflection yields the object's own toString instead of
			// propagating to the caller.
			return String.valueOf(object);
		}
	}

	public static boolean usePrettyJSON() {
		return prettyJSON;
	}

	public static void setUsePrettyJSON(boolean usePrettyJSON) {
		prettyJSON = usePrettyJSON;
	}

	/**
	 * Returns the text pretty-printed when it is JSON, and unchanged otherwise.
	 */
	public static String getPrettyPrintJson(String text) {
		if (text == null) {
			return null;
		}
		try {
			JsonNode node = PRETTY_MAPPER.readTree(text);
			// Scalar JSON such as 42 or true parses but is returned unchanged; only objects and
			// arrays are reformatted.
			return (node == null || !node.isContainerNode()) ? text
					: PRETTY_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(node);
		} catch (Exception e) {
			return text;
		}
	}

	@Override
	protected boolean accept(Field field) {
		ToString annotation = field.getAnnotation(ToString.class);
		return super.accept(field) && (annotation == null || !annotation.exclude());
	}

	@Override
	protected Object getValue(Field field) throws IllegalAccessException {
		Object value = super.getValue(field);
		ToString annotation = field.getAnnotation(ToString.class);
		// bytesToChars must be set explicitly, and the bytes decode with the platform default
		// charset.
		if (value instanceof byte[] && annotation != null && annotation.bytesToChars()) {
			return new String((byte[]) value);
		}
		if (value instanceof String && prettyJSON && (annotation == null || annotation.jsonPrettyPrintValue())) {
			return getPrettyPrintJson((String) value);
		}
		return value;
	}
}
