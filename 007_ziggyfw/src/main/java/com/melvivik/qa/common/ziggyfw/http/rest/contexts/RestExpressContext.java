package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

import java.io.File;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * HTTP context that pairs expected and returned RestExpress fields. Every setter returns this so
 * that calls can be chained.
 */
public class RestExpressContext extends HttpContext {
   /**
    * Every content-type constant carries the same charset as ENCODING.
    */
   public static final String ENCODING                     = "UTF-8";
   public static final String CONTENT_TYPE_HTML            = "text/html; charset=UTF-8";
   public static final String CONTENT_TYPE_JAVASCRIPT      = "application/javascript; charset=UTF-8";
   public static final String CONTENT_TYPE_JSON            = "application/json; charset=UTF-8";
   public static final String CONTENT_TYPE_TEXT_PLAIN      = "text/plain; charset=UTF-8";
   public static final String CONTENT_TYPE_XML             = "application/xml; charset=UTF-8";

   /**
    * Fields prefixed expected are set by the caller; fields prefixed returned hold what the
    * response produced.
    */
   private String             expectedRestExpressMessage;
   private String             returnedRestExpressMessage;
   /**
    * The codes are primitive long, so an unset code reads as 0, not null.
    */
   private long               expectedRestExpressCode;
   private long               returnedRestExpressCode;
   private String             expectedRestExpressStatus;
   private String             returnedRestExpressStatus;
   private String             expectedRestExpressData;
   /**
    * Typed as Object because it may hold a JSONObject, JSONArray, Node, NodeList, String or Long.
    * The getReturnedRestExpressDataAs methods only cast it. The expected data, by contrast, is
    * held as a String.
    */
   private Object             returnedRestExpressData;
   private String             expectedRestExpressErrorType;
   private String             returnedRestExpressErrorType;
   private String             expectedRestExpressErrorId;
   private String             returnedRestExpressErrorId;


   public RestExpressContext() { }


   /** @param copyReturnedProperties Should the {@code returned*} fields also be set? */
   public RestExpressContext(RestExpressContext original, boolean copyReturnedProperties) {
      // The parent constructor copies the HttpContext fields under the same flag before the
      // RestExpress fields are copied.
      super(original, copyReturnedProperties);

      // Data, message, code, status, error type and error id are carried over.
      setExpectedRestExpressData(original.getExpectedRestExpressData());
      setExpectedRestExpressMessage(original.getExpectedRestExpressMessage());
      setExpectedRestExpressCode(original.getExpectedRestExpressCode());
      setExpectedRestExpressStatus(original.getExpectedRestExpressStatus());
      setExpectedRestExpressErrorType(original.getExpectedRestExpressErrorType());
      setExpectedRestExpressErrorId(original.getExpectedRestExpressErrorId());

      // Returned values are copied only on request, so a copy can be reused as a fresh
      // expectation.
      if(copyReturnedProperties) {
         setReturnedRestExpressData(original.getReturnedRestExpressData());
         setReturnedRestExpressMessage(original.getReturnedRestExpressMessage());
         setReturnedRestExpressCode(original.getReturnedRestExpressCode());
         setReturnedRestExpressStatus(original.getReturnedRestExpressStatus());
         setReturnedRestExpressErrorType(original.getReturnedRestExpressErrorType());
         setReturnedRestExpressErrorId(original.getReturnedRestExpressErrorId());
      }
   }


   /**
    * @return The message that is expected to be returned as either an attribute in a JSON HTTP response or as a raw HTTP response (without
    *         StatusLine)
    */
   public String getExpectedRestExpressMessage() {
      return expectedRestExpressMessage;
   }


   public RestExpressContext setExpectedRestExpressMessage(String expectedRestExpressMessage) {
      this.expectedRestExpressMessage = expectedRestExpressMessage;
      return this;
   }


   /**
    * @return The message that was returned as an attribute in the JSON (if returned via JSON) or as a raw HTTP response (without StatusLine)
    */
   public String getReturnedRestExpressMessage() {
      return returnedRestExpressMessage;
   }


   public RestExpressContext setReturnedRestExpressMessage(String returnedRestExpressMessage) {
      this.returnedRestExpressMessage = returnedRestExpressMessage;
      return this;
   }


   /** @return The data JSON that is expected to be returned as a string or the return message data if it's a raw HTTP response */
   public String getExpectedRestExpressData() {
      return expectedRestExpressData;
   }


   public RestExpressContext setExpectedRestExpressData(String expectedRestExpressData) {
      this.expectedRestExpressData = expectedRestExpressData;
      return this;
   }


   /**
    * @return The data JSON that was returned or the return message data if it's a raw HTTP response
    */
   public Object getReturnedRestExpressData() {
      return returnedRestExpressData;
   }


   public RestExpressContext setReturnedRestExpressData(Object returnedRestExpressData) {
      this.returnedRestExpressData = returnedRestExpressData;
      return this;
   }


   /**
    * @return The status code that is expected to be returned as an attribute in a JSON HTTP response or as the HTTP response status value
    *         when raw HTTP is handled
    */
   public long getExpectedRestExpressCode() {
      return expectedRestExpressCode;
   }


   public RestExpressContext setExpectedRestExpressCode(long expectedRestExpressCode) {
      this.expectedRestExpressCode = expectedRestExpressCode;
      return this;
   }


   /**
    * @return The status code that was returned as an attribute in the JSON (if returned via JSON) or as the HTTP response status value when
    *         raw HTTP is handled
    */
   public long getReturnedRestExpressCode() {
      return returnedRestExpressCode;
   }


   public RestExpressContext setReturnedRestExpressCode(long returnedRestExpressCode) {
      this.returnedRestExpressCode = returnedRestExpressCode;
      return this;
   }


   /**
    * @return The status that is expected to be returned as an attribute in a JSON HTTP response or as an HTTP header when raw HTTP is handled
    */
   public String getExpectedRestExpressStatus() {
      return expectedRestExpressStatus;
   }


   public RestExpressContext setExpectedRestExpressStatus(String expectedRestExpressStatus) {
      this.expectedRestExpressStatus = expectedRestExpressStatus;
      return this;
   }


   /**
    * @return The status that was returned as an attribute in the JSON (if returned via JSON) or as an HTTP header when raw HTTP is handled
    */
   public String getReturnedRestExpressStatus() {
      return returnedRestExpressStatus;
   }


   public RestExpressContext setReturnedRestExpressStatus(String returnedRestExpressStatus) {
      this.returnedRestExpressStatus = returnedRestExpressStatus;
      return this;
   }


   /** @return JSON data as a JSON object (as opposed to a string) */
   public JSONObject getReturnedRestExpressDataAsJsonObject() {
      // Casting a value of another type throws ClassCastException. Null data returns null.
      return (JSONObject)returnedRestExpressData;
   }


   /** @return JSON data as a JSON array (as opposed to a string) */
   public JSONArray getReturnedRestExpressDataAsJsonArray() {
      // Same cast rule: a non-array value throws ClassCastException.
      return (JSONArray)returnedRestExpressData;
   }


   /** @return XML data as a Node (as opposed to a string) */
   public Node getReturnedRestExpressDataAsXmlNode() {
      // A NodeList stored here throws ClassCastException unless the same object also implements
      // Node.
      return (Node)returnedRestExpressData;
   }


   /** @return Data as an XML NodeList (for when there are multiple similarly-named elements) */
   public NodeList getReturnedRestExpressDataAsXmlNodeList() {
      return (NodeList)returnedRestExpressData;
   }


   /**
    * @return Data as a String
    */
   public String getReturnedRestExpressDataAsString() {
      // Parsed JSON or XML is not converted to text; only a stored String succeeds.
      return (String)returnedRestExpressData;
   }


   /** @return Data as a long (particularly as the value of a "count" for a query) */
   public long getReturnedRestExpressDataAsLong() {
      // Unboxing null data throws NullPointerException. A stored Integer or other Number that is
      // not a Long throws ClassCastException.
      return (Long)returnedRestExpressData;
   }


   /**
    * @return The error type that is expected to be returned as an attribute in a JSON HTTP response or as a raw HTTP header (Rest Express
    *         framework specific)
    */
   public String getExpectedRestExpressErrorType() {
      return expectedRestExpressErrorType;
   }


   public RestExpressContext setExpectedRestExpressErrorType(String expectedRestExpressErrorType) {
      this.expectedRestExpressErrorType = expectedRestExpressErrorType;
      return this;
   }


   /**
    * @return The error type that was returned as an attribute in the JSON (if returned via JSON) or as a raw HTTP header (Rest Express
    *         framework specific)
    */
   public String getReturnedRestExpressErrorType() {
      return returnedRestExpressErrorType;
   }


   public RestExpressContext setReturnedRestExpressErrorType(String returnedRestExpressErrorType) {
      this.returnedRestExpressErrorType = returnedRestExpressErrorType;
      return this;
   }


   /**
    * @return The error id that is expected to be returned as an attribute in a JSON HTTP response or as a raw HTTP header (Rest Express
    *         framework specific)
    */
   public String getExpectedRestExpressErrorId() {
      return expectedRestExpressErrorId;
   }


   public RestExpressContext setExpectedRestExpressErrorId(String expectedRestExpressErrorId) {
      this.expectedRestExpressErrorId = expectedRestExpressErrorId;
      return this;
   }


   /**
    * @return The error id that was returned as an attribute in the JSON (if returned via JSON) or as a raw HTTP header (Rest Express framework
    *         specific)
    */
   public String getReturnedRestExpressErrorId() {
      return returnedRestExpressErrorId;
   }


   public RestExpressContext setReturnedRestExpressErrorId(String returnedRestExpressErrorId) {
      this.returnedRestExpressErrorId = returnedRestExpressErrorId;
      return this;
   }


   // Override to enable more fluency //

   @Override
   public RestExpressContext setConfigNamespace(String configNamespace) {
      // Each override only delegates to the parent and narrows the return type, so a chain keeps
      // access to the RestExpress setters.
      super.setConfigNamespace(configNamespace);
      return this;
   }


   @Override
   public RestExpressContext insertConfigNamespace(String configNamespace) {
      super.insertConfigNamespace(configNamespace);
      return this;
   }


   @Override
   public RestExpressContext clearConfigNamespaces() {
      super.clearConfigNamespaces();
      return this;
   }


   @Override
   public RestExpressContext removeConfigNamespace(String configNamespace) {
      super.removeConfigNamespace(configNamespace);
      return this;
   }


   @Override
   public RestExpressContext setRequestHost(String requestHost) {
      super.setRequestHost(requestHost);
      return this;
   }


   @Override
   public RestExpressContext setRequestPath(String requestPath) {
      super.setRequestPath(requestPath);
      return this;
   }


   @Override
   public RestExpressContext setRequestPort(int requestPort) {
      super.setRequestPort(requestPort);
      return this;
   }


   @Override
   public RestExpressContext setRequestScheme(String requestScheme) {
      super.setRequestScheme(requestScheme);
      return this;
   }


   @Override
   public RestExpressContext setTimeoutMilliseconds(int timeoutMilliseconds) {
      super.setTimeoutMilliseconds(timeoutMilliseconds);
      return this;
   }


   @Override
   public RestExpressContext setRequestMethod(String requestMethod) {
      super.setRequestMethod(requestMethod);
      return this;
   }


   @Override
   public RestExpressContext setStrictHeaderMatch(Boolean strictHeaderMatch) {
      // Takes a boxed Boolean, so null is passed through unchanged to the parent.
      super.setStrictHeaderMatch(strictHeaderMatch);
      return this;
   }


   @Override
   public RestExpressContext setTimeoutSeconds(int timeoutSeconds) {
      super.setTimeoutSeconds(timeoutSeconds);
      return this;
   }


   @Override
   public RestExpressContext setUploadFile(File uploadFile) {
      super.setUploadFile(uploadFile);
      return this;
   }


   @Override
   public RestExpressContext setProxy(HttpHost proxy) {
      super.setProxy(proxy);
      return this;
   }


   @Override
   public RestExpressContext setValidateContentType(boolean validateContentType) {
      super.setValidateContentType(validateContentType);
      return this;
   }


   @Override
   public RestExpressContext setRequestHttpEntity(HttpEntity requestHttpEntity) {
      super.setRequestHttpEntity(requestHttpEntity);
      return this;
   }


   @Override
   public RestExpressContext setExpectedResponseContentType(String expectedResponseContentType) {
      super.setExpectedResponseContentType(expectedResponseContentType);
      return this;
   }


   @Override
   public RestExpressContext setRequestContentType(String requestContentType) {
      super.setRequestContentType(requestContentType);
      return this;
   }


   @Override
   public RestExpressContext putRequestHeader(Header header) {
      super.putRequestHeader(header);
      return this;
   }


   @Override
   public RestExpressContext putRequestQuery(String name, String value) {
      super.putRequestQuery(name, value);
      return this;
   }


   @Override
   public RestExpressContext setRequestFragment(String requestFragment) {
      super.setRequestFragment(requestFragment);
      return this;
   }


   @Override
   public RestExpressContext setRequestUri(final String uri) throws URISyntaxException {
      // If the parent throws URISyntaxException, the exception propagates and no context is
      // returned for chaining.
      super.setRequestUri(uri);
      return this;
   }
}
