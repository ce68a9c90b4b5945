package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps text to objects and objects to text with the JSON or the XML mapper.
 */
public class StringMapper {

	public static enum FORMAT { JSON, XML }

	private final ObjectMapper jsonMapper;
	private final XmlMapper xmlMapper;

	@Inject
	public StringMapper(@Named("JSONMapper") ObjectMapper jsonMapper, @Named("XMLMapper") XmlMapper xmlMapper) {
		this.jsonMapper = jsonMapper;
		this.xmlMapper = xmlMapper;
	}

	private ObjectMapper mapper(FORMAT format) {
		return (format == FORMAT.XML) ? xmlMapper : jsonMapper;
	}

	public <T> T getObjectOf(String text, Class<T> c, FORMAT format) throws Exception {
		return mapper(format).readValue(text, c);
	}

	@SuppressWarnings("unchecked")
	public <T> T[] getArrayOf(String text, Class<T> c, FORMAT format) throws Exception {
		return (T[]) mapper(format).readValue(text, Array.newInstance(c, 0).getClass());
	}

	/**
	 * Finds every object within the text, at any depth, that maps to the given class.
	 */
	public Validatable[] getObjectsWithin(String text, Class<? extends Validatable> c, FORMAT format) throws Exception {
		ObjectMapper mapper = mapper(format);
		List<Validatable> found = new ArrayList<Validatable>();
		collect(mapper, mapper.readTree(text), c, found);
		return found.toArray(new Validatable[found.size()]);
	}

	private void collect(ObjectMapper mapper, JsonNode node, Class<? extends Validatable> c, List<Validatable> found) {
		if (node.isObject()) {
			try {
				found.add(mapper.treeToValue(node, c));
			} catch (Exception e) {
				// not an object of that class; look inside it
			}
		}
		for (Iterator<JsonNode> children = node.elements(); children.hasNext();) {
			collect(mapper, children.next(), c, found);
		}
	}

	/**
	 * Writes the object in the format; for JSON, the extra keys are added to the top-level object.
	 */
	public String getStringOf(Object obj, FORMAT format, Map<String, Object> extra) throws Exception {
		if (format == FORMAT.XML || extra == null || extra.isEmpty()) {
			return mapper(format).writeValueAsString(obj);
		}
		ObjectNode node = jsonMapper.valueToTree(obj);
		for (Map.Entry<String, Object> entry : extra.entrySet()) {
			node.set(entry.getKey(), jsonMapper.valueToTree(entry.getValue()));
		}
		return jsonMapper.writeValueAsString(node);
	}
}
