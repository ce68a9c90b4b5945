/*
 * Runs a request through the injected HTTP executor and then, based on the returned content type,
 * parses a JSON or XML body into the context's RestExpress fields: code, status, data, message
 * and, for JSON only, error type and id. Validators from the HTTP executor are combined with this
 * executor's own. The HTTP executor must be injected before getValidators, canExecute or execute
 * is called, since each of them dereferences it.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Class RestExpressExecutor.
 * 
 * @param <T>
 *            the generic type
 */
public class RestExpressExecutor<T extends RestExpressContext> implements Executor<T> {
	/**
	 * Used for the warning when the content type is missing and for debug lines that set each
	 * returned value beside its expected value.
	 */
	private Logger logger = LoggerFactory.getLogger(RestExpressExecutor.class);
	/** Executor for the base HTTP request. */
	private HttpExecutor<T> httpExecutor;
	/** List of validators for use with this Executor. */
	private List<Validator<T>> validators = new ArrayList<Validator<T>>();
	
	/**
	 * Sets the base HTTP executor.
	 *
	 * @param httpExecutor
	 *            the new base HTTP executor
	 */
	@Inject
	public void setHttpExecutor(HttpExecutor<T> httpExecutor) {
		this.httpExecutor = httpExecutor;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#getValidators()
	 */
	@Override
	public List<Validator<T>> getValidators() {
		// Builds a fresh list on every call, with the HTTP executor's validators first and then
		// this executor's own; for example, two HTTP validators and one own validator give three,
		// in that order. Adding to the returned list does not change this executor's list.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(httpExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
	
	/**
	 * Sets the validators.
	 *
	 * @param validators
	 *            the new validators
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public void setValidators(List<Validator<RestExpressContext>> validators) {
		// A null list leaves the field as the empty list it started as, so getValidators never
		// adds a null list.
		if (validators == null) {
			return;
		}
		
		// Validators are appended, so repeated calls accumulate. The unchecked cast compiles
		// because T extends RestExpressContext, so a validator written for the base type accepts
		// any T.
		for (Validator<RestExpressContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#canExecute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public boolean canExecute(T context) {
		// Whether this executor applies is decided entirely by the HTTP executor.
		return httpExecutor.canExecute(context);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#execute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public void execute(T context) throws Exception {
		// The HTTP call must run first, because parsing reads the response body and content type
		// that it stores on the context.
		httpExecutor.execute(context);
		
		// Without a content type the body stays unparsed, and execute returns normally with no
		// error.
		if (context.getReturnedResponseContentType() == null) {
			logger.warn("The returned response content type is undefined. Unable to save the response as REST.");
			return;
		}
		
		// The match is on the exact string. For example, "application/json" without the charset,
		// or a different spacing or case, falls to default and is not parsed. Plain text and
		// unknown types keep only the raw body.
		switch (context.getReturnedResponseContentType()) {
			case "application/json; charset=UTF-8":
				processJSONMessage(context);
				break;
			case "application/xml; charset=UTF-8":
				processXMLMessage(context);
				break;
			case "text/plain; charset=UTF-8":
			default:
				break;
		}
	}
	
	/**
	 * Process a JSON formatted response.
	 *
	 * @param context
	 *            the context
	 */
	@SuppressWarnings("unchecked")
	private void processJSONMessage(T context) {
		logger.debug("Found JSON formatted response.");
		// json-simple's JSONValue.parse returns null for text it cannot parse and for a literal
		// JSON null; in both cases the context is left untouched.
		Object responseObject = JSONValue.parse(context.getReturnedResponseBody());
		boolean isWrapped = false;
		
		// Any top-level JSON object starts as wrapped, and the flag is cleared if code or status
		// is absent. For example, {"code":200,"data":[1]} stores code 200 and the data array, then
		// is treated as unwrapped because status is missing.
		if (responseObject != null && responseObject.getClass() == JSONObject.class) {
			isWrapped = true;
			// Response could be RestExpress wrapped (hard to tell)
			JSONObject obj = (JSONObject) responseObject;
			
			// The response counts as RestExpress wrapped only if both 'code' and 'status' are present
			if (obj.containsKey("code")) {
				// json-simple parses whole numbers as Long, so the cast works for them; a
				// fractional code would arrive as Double and throw ClassCastException.
				context.setReturnedRestExpressCode((Long) obj.get("code"));
				// An expected code of zero or below is shown as not set; this only affects the log
				// line.
				String expectedCode = context.getExpectedRestExpressCode() > 0l ? Long.toString(context
						.getExpectedRestExpressCode()) : "(not set)";
				logger.debug(String.format("Found returned RestExpress code: %d, Expected: %s",
						context.getReturnedRestExpressCode(), expectedCode));
			} else {
				isWrapped = false;
			}
			
			if (obj.containsKey("status")) {
				context.setReturnedRestExpressStatus((String) obj.get("status"));
				String expectedStatus = StringUtils.isNotBlank(context.getExpectedRestExpressStatus()) ? context
						.getExpectedRestExpressStatus() : "(not set)";
				logger.debug(String.format("Found returned RestExpress status: %s, Expected: %s",
						context.getReturnedRestExpressStatus(), expectedStatus));
			} else {
				isWrapped = false;
			}
			
			// This uses get rather than containsKey, so an explicit "data": null is skipped. The
			// class checks are exact, so a fractional number (Double) or null matches no branch
			// and stores nothing, yet the debug line below still logs.
			if (obj.get("data") != null) {
				if (obj.get("data").getClass() == JSONObject.class) {
					context.setReturnedRestExpressData((JSONObject) obj.get("data"));
				} else if (obj.get("data").getClass() == JSONArray.class) {
					context.setReturnedRestExpressData((JSONArray) obj.get("data"));
				} else if (obj.get("data").getClass() == String.class) {
					context.setReturnedRestExpressData((String) obj.get("data"));
				} else if (obj.get("data").getClass() == Long.class) {
					context.setReturnedRestExpressData((Long) obj.get("data"));
				} else if (obj.get("data").getClass() == Boolean.class) {
					context.setReturnedRestExpressData((Boolean) obj.get("data"));
				}
				
				logger.debug("Found returned RestExpress Data.");
			}
			
			// The message, error type and error id keys are optional and do not affect whether the
			// object counts as wrapped.
			if (obj.containsKey("message")) {
				context.setReturnedRestExpressMessage((String) obj.get("message"));
				String expectedMessage = StringUtils.isNotBlank(context.getExpectedRestExpressMessage()) ? context
						.getExpectedRestExpressMessage() : "(not set)";
				logger.debug(String.format("Found returned RestExpress Message: %s, Expected: %s",
						context.getReturnedRestExpressMessage(), expectedMessage));
			}
			
			if (obj.containsKey("errorType")) {
				context.setReturnedRestExpressErrorType((String) obj.get("errorType"));
				String expectedErrorType = StringUtils.isNotBlank(context.getExpectedRestExpressErrorType()) ? context
						.getExpectedRestExpressErrorType() : "(not set)";
				logger.debug(String.format("Found returned RestExpress ErrorType: %s, Expected: %s",
						context.getReturnedRestExpressErrorType(), expectedErrorType));
			}
			
			if (obj.containsKey("errorId")) {
				context.setReturnedRestExpressErrorId((String) obj.get("errorId"));
				String expectedErrorId = StringUtils.isNotBlank(context.getExpectedRestExpressErrorId()) ? context
						.getExpectedRestExpressErrorId() : "(not set)";
				logger.debug(String.format("Found returned RestExpress ErrorId: %s, Expected: %s",
						context.getReturnedRestExpressErrorId(), expectedErrorId));
			}
		}
		
		// Top-level arrays and scalars always reach this branch. For an object that is not fully
		// wrapped, the whole object replaces any inner data stored above.
		if (!isWrapped && responseObject != null) {
			logger.debug("Response is not RestExpress wrapped.");
			if (responseObject.getClass() == JSONObject.class) {
				context.setReturnedRestExpressData((JSONObject) responseObject);
			} else if (responseObject.getClass() == JSONArray.class) {
				context.setReturnedRestExpressData((JSONArray) responseObject);
			} else if (responseObject.getClass() == String.class) {
				context.setReturnedRestExpressData((String) responseObject);
			} else if (responseObject.getClass() == Long.class) {
				context.setReturnedRestExpressData((Long) responseObject);
			} else if (responseObject.getClass() == Boolean.class) {
				context.setReturnedRestExpressData((Boolean) responseObject);
			}
		}
	}
	
	/**
	 * Process a XML formatted response.
	 *
	 * @param context
	 *            the context
	 * @throws XPathExpressionException
	 *             the x path expression exception
	 * @throws ParserConfigurationException
	 *             if the XML parser cannot be configured
	 * @throws SAXException
	 *             if the response cannot be parsed
	 * @throws IOException
	 *             if the response cannot be read
	 */
	private void processXMLMessage(T context) throws XPathExpressionException, ParserConfigurationException,
			SAXException, IOException {
		logger.debug("Found XML formatted response.");
		InputSource source = new InputSource(new StringReader(context.getReturnedResponseBody()));
		// Parse without resolving external entities
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name is specific to Apache Xerces; a parser that does not recognise it
		// makes setFeature throw ParserConfigurationException, which propagates out of execute.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder().parse(source);
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Only the direct children of a root element named response are read. Because the factory
		// is namespace-aware, a root in a namespace, or one with another name, yields an empty
		// list and sets nothing.
		XPathExpression expression = xpath.compile("/response/*");
		NodeList list = (NodeList) expression.evaluate(document, XPathConstants.NODESET);
		
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			// Element names are matched as written, so a prefixed name such as r:code is ignored,
			// as are any names not listed. XML responses never set error type or error id.
			switch (node.getNodeName()) {
				case "code":
					// parseLong rejects surrounding whitespace and non-digits with
					// NumberFormatException, which propagates out of execute.
					context.setReturnedRestExpressCode(Long.parseLong(node.getTextContent()));
					String expectedCode = context.getExpectedRestExpressCode() > 0l ? Long.toString(context
							.getExpectedRestExpressCode()) : "(not set)";
					logger.debug(String.format("Found returned RestExpress code: %d, Expected: %s",
							context.getReturnedRestExpressCode(), expectedCode));
					break;
				case "status":
					context.setReturnedRestExpressStatus(node.getTextContent());
					String expectedStatus = StringUtils.isNotBlank(context.getExpectedRestExpressStatus()) ? context
							.getExpectedRestExpressStatus() : "(not set)";
					logger.debug(String.format("Found returned RestExpress status: %s, Expected: %s",
							context.getReturnedRestExpressStatus(), expectedStatus));
					break;
				case "message":
					context.setReturnedRestExpressMessage(node.getTextContent());
					String expectedMessage = StringUtils.isNotBlank(context.getExpectedRestExpressMessage()) ? context
							.getExpectedRestExpressMessage() : "(not set)";
					logger.debug(String.format("Found returned RestExpress Message: %s, Expected: %s",
							context.getReturnedRestExpressMessage(), expectedMessage));
					break;
				case "data":
					// The raw DOM node is stored first as the default; a class attribute of string
					// or list replaces it below.
					context.setReturnedRestExpressData(node);
					NamedNodeMap attributes = node.getAttributes();
					for (int j = 0; j < attributes.getLength(); j++) {
						Attr attribute = (Attr) attributes.item(j);
						if (attribute.getName().equals("class")) {
							// For example, <data class="list"><item/><item/></data> stores a
							// NodeList of the two item elements, while any other class value keeps
							// the node itself.
							switch (attribute.getValue()) {
								case "string":
									context.setReturnedRestExpressData(node.getTextContent());
									break;
								case "list":
									XPath contentXpath = XPathFactory.newInstance().newXPath();
									// The relative path selects only the child elements of the
									// data node, not text or deeper descendants.
									XPathExpression contentExpression = contentXpath.compile("*");
									context.setReturnedRestExpressData(contentExpression.evaluate(node,
											XPathConstants.NODESET));
									break;
								default:
									break;
							}
						}
					}
					// This is logged for every data element, whether or not a class attribute
					// changed the stored value.
					logger.debug("Found returned RestExpress Data.");
					break;
			}
		}
	}
}
