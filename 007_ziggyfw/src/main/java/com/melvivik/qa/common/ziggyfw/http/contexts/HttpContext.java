/*
 * Holds one HTTP exchange as a mutable, chainable object: the request to build (address parts,
 * method, query, headers, body or entity, proxy, timeout, upload file), the response expected, and
 * the response actually returned. The constructor sets defaults first and then applies the
 * configuration, which reads address and proxy settings from each config namespace in turn.
 * Request headers and requestContentType are kept in step: setting the content type puts a
 * Content-Type header, and putting a Content-Type header updates the field. The returned body is
 * stored as bytes and decoded on read with the charset found in the returned Content-Type header,
 * or the platform default when none is given.
 */
package com.melvivik.qa.common.ziggyfw.http.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.contexts.ConfigurationContext;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHeader;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends ConfigurationContext, which supplies the configuration field and the namespace list
 * walked by setConfiguration; most setters return this so calls can be chained.
 */
public class HttpContext extends ConfigurationContext {

  @ToString(exclude=true)
  private Logger logger = LoggerFactory.getLogger(HttpContext.class);

  // Request properties
  private HttpHost proxy;
  private String requestContentType;
  private Charset requestBodyCharset;
  private String requestBody;
  private List<Header> requestHeaders;
  private HttpEntity requestHttpEntity;
  private String requestHost;
  private String requestMethod;
  /**
   * -1 means no explicit port, the same value java.net.URI.getPort reports for a URI without a
   * port, so setRequestUri can store it unchanged.
   */
  private int requestPort = -1;
  private String requestPath;
  private List<String> requestQuery;
  private String requestScheme;
  /**
   * Stays 0 until setAddress fills in 5000 for the default namespace or a config value replaces
   * it.
   */
  private int timeoutMilliseconds;
  private File uploadFile;
  private String fileUploadParameterKey;
  private String requestFragment;
  private Header testFlagHeader;
  private String requestUserInfo;

  // Expected response properties
  private Integer expectedHttpResponseCode;
  private String expectedResponseContentType;
  private List<Header> expectedResponseHeaders;
  private Boolean strictHeaderMatch;
  /**
   * Set to true by the main constructor.
   */
  private boolean validateContentType;

  // Actual response properties
  @ToString(bytesToChars=true)
  private byte[] returnedResponseBody;
  private List<Header> returnedResponseHeaders;
  private int returnedHttpResponseCode;
  private String returnedHttpStatusText;

  /**
   * Passes a null configuration, so only the hard-coded defaults apply and setConfiguration loads
   * nothing.
   */
  public HttpContext() {
    this(null);
  }

  @Inject
  public HttpContext(Configuration configuration) {
    // The namespace must be registered before setConfiguration runs, because that method walks
    // getConfigNamespaces to decide where address and proxy settings come from.
    setConfigNamespace(HttpContext.class);

    setRequestMethod("GET");
    setRequestQuery(new ArrayList<String>());
    setRequestHeaders(new ArrayList<Header>());
    setExpectedHttpResponseCode(200);
    setExpectedResponseHeaders(new ArrayList<Header>());
    setStrictHeaderMatch(false);
    setValidateContentType(true);
    // Request bodies default to UTF-8; the returned body is decoded separately, from the response
    // header.
    setRequestBodyCharset(Charset.forName("UTF-8"));

    // Runs after the defaults above on purpose: setAddress uses the current values as fallbacks,
    // so any key missing from config keeps its default, for example the GET method or the empty
    // query list.
    setConfiguration(configuration);

    // Kept in its own field and not in requestHeaders, so putRequestHeader and setRequestHeaders
    // never replace or remove it.
    setTestFlagHeader(new BasicHeader("Ziggy-Test", ""));

    // default value for form post upload key
    setFileUploadParameterKey("file");
  }

  /**
   * Copies every request and expectation field from original; response fields are copied only when
   * copyReturnedProperties is true, otherwise they keep their Java defaults of 0 and null.
   */
  public HttpContext(HttpContext original, boolean copyReturnedProperties) {
    // Base-class state is taken from original before any field here is set.
    super(original);

    setRequestHttpEntity(original.getRequestHttpEntity());
    setRequestPort(original.getRequestPort());
    setRequestHost(original.getRequestHost());
    setRequestScheme(original.getRequestScheme());
    setRequestMethod(original.getRequestMethod());
    setRequestPath(original.getRequestPath());
    setRequestQuery(original.getRequestQuery());
    setRequestFragment(original.getRequestFragment());
    setRequestUserInfo(original.getRequestUserInfo());
    this.requestBody = original.requestBody;
    setRequestBodyCharset(original.getRequestBodyCharset());

    // The list is copied and then replayed through setRequestHeaders, which rebuilds
    // requestContentType from any Content-Type header in it.
    if (original.getRequestHeaders() != null) {
      setRequestHeaders(new ArrayList<Header>(original.getRequestHeaders()));
    }
    // Re-applies the content type; when it is null, putRequestHeader only removes a Content-Type
    // header, so the copy ends up matching the original either way.
    setRequestContentType(original.getRequestContentType());
    setTestFlagHeader(original.getTestFlagHeader());
    setTimeoutMilliseconds(original.getTimeoutMilliseconds());

    setExpectedHttpResponseCode(original.getExpectedHttpResponseCode());
    setExpectedResponseContentType(original.getExpectedResponseContentType());

    if (original.getExpectedResponseHeaders() != null) {
      setExpectedResponseHeaders(new ArrayList<Header>(original.getExpectedResponseHeaders()));
    }
    setValidateContentType(original.isValidateContentType());
    setStrictHeaderMatch(original.getStrictHeaderMatch());
    setUploadFile(original.getUploadFile());
    setFileUploadParameterKey(original.getFileUploadParameterKey());

    // A new HttpHost is built from the original's proxy rather than holding the original's
    // instance.
    if (original.getProxy() != null) {
      setProxy(new HttpHost(original.getProxy()));
    }

    if (copyReturnedProperties) {
      // setReturnedResponseBody(byte[]) stores the array it is given, so here both contexts refer
      // to the same byte array.
      setReturnedResponseBody(original.getReturnedResponseBodyBytes());

      if(original.getReturnedResponseHeaders() != null) {
        setReturnedResponseHeaders(new ArrayList<Header>(original.getReturnedResponseHeaders()));
      }
      setReturnedHttpResponseCode(original.getReturnedHttpResponseCode());
      setReturnedHttpStatusText(original.getReturnedHttpStatusText());
    }
  }

  /**
   * The four namespace overrides only narrow the return type to HttpContext so namespace calls can
   * be chained with the setters below.
   */
  @Override
  public HttpContext setConfigNamespace(String configNamespace) {
    super.setConfigNamespace(configNamespace);
    return this;
  }

  @Override
  public HttpContext insertConfigNamespace(String configNamespace) {
    super.insertConfigNamespace(configNamespace);
    return this;
  }

  @Override
  public HttpContext clearConfigNamespaces() {
    super.clearConfigNamespaces();
    return this;
  }

  @Override
  public HttpContext removeConfigNamespace(String configNamespace) {
    super.removeConfigNamespace(configNamespace);
    return this;
  }

  /**
   * Besides storing the configuration, walks every config namespace in list order and applies
   * address and proxy settings from each. Because setAddress falls back to the current value for
   * every missing key, a later namespace overrides only the keys it defines; for example, if the
   * first namespace sets host "a" and port 80 and the second sets only port 81, the result is host
   * "a", port 81.
   */
  @Override
  @Inject
  public void setConfiguration(Configuration configuration) {
    super.setConfiguration(configuration);

    // With no configuration, nothing is loaded and the fields keep what the constructor set.
    if (this.configuration != null) {
      logger.trace("Setting HTTPContext from configuration.");
      for(String configNameSpace : this.getConfigNamespaces()) {
        logger.debug("Overriding address and proxy config from " + configNameSpace);
        this.setAddress(configNameSpace);
        this.setProxy(configNameSpace);
      }
    }
  }

  /**
   * Reads proxy settings from the namespace returned by getConfigNamespace.
   */
  protected HttpContext setProxy() {
    return setProxy(getConfigNamespace());
  }

  protected HttpContext setProxy(String configNamespace) {
    if (this.configuration != null) {
      // When proxy/enabled is false or missing, the current proxy is left as it is; it is never
      // cleared here.
      boolean proxyEnabled = this.configuration.getBoolean(configNamespace, "proxy/enabled", false);

      if (proxyEnabled) {
        logger.trace("Found proxy settings at " + configNamespace);
        String scheme = this.configuration.getString(configNamespace, "proxy/scheme", "http");
        String host = this.configuration.getString(configNamespace, "proxy/host", "127.0.0.1");
        int port = this.configuration.getInt(configNamespace, "proxy/port", 8888);
        this.setProxy(new HttpHost(host, port, scheme));
      }
    }

    return this;
  }

  /**
   * Reads address settings from the namespace returned by getConfigNamespace.
   */
  protected HttpContext setAddress() {
    return setAddress(getConfigNamespace());
  }

  /**
   * Fills scheme, host, port, path and timeout from the given namespace, using each current value
   * as the fallback when a key is absent.
   */
  protected HttpContext setAddress(String configNamespace) {
    if (this.configuration != null) {
      // Only the namespace the configuration maps to HttpContext gets the built-in defaults, and
      // only for values still blank or zero. For example, with scheme and host unset, timeout 0,
      // and the namespace defining only host "svc", the result is http, svc, port -1 and 5000 ms.
      if (configuration.getConfigNamespace(HttpContext.class).equals(configNamespace)) {
        logger.trace("Loading default values for HttpContext (http://localhost).");
        if (StringUtils.isBlank(getRequestScheme())) {
          setRequestScheme("http");
        }
        if (StringUtils.isBlank(getRequestHost())) {
          setRequestHost("localhost");
        }
        if (getTimeoutMilliseconds() == 0) {
          setTimeoutMilliseconds(5000);
        }
      }

      setRequestScheme(configuration.getString(configNamespace, "scheme", getRequestScheme()));
      setRequestHost(configuration.getString(configNamespace, "host", getRequestHost()));
      // The fallback is the current port, -1 when nothing has set one.
      setRequestPort(configuration.getInt(configNamespace, "port", getRequestPort()));
      setRequestPath(configuration.getString(configNamespace, "path", getRequestPath()));
      setTimeoutMilliseconds(configuration.getInt(configNamespace, "requestTimeoutMilliseconds", getTimeoutMilliseconds()));
    }

    return this;
  }

  public String getRequestHost() {
    return requestHost;
  }

  public HttpContext setRequestHost(String requestHost) {
    logger.trace(String.format("Setting request host: %s", requestHost));
    this.requestHost = requestHost;
    return this;
  }

  public String getRequestPath() {
    return requestPath;
  }

  public HttpContext setRequestPath(String requestPath) {
    logger.trace(String.format("Setting request path: %s", requestPath));
    this.requestPath = requestPath;
    return this;
  }

  public int getRequestPort() {
    return requestPort;
  }

  public HttpContext setRequestPort(int requestPort) {
    logger.trace(String.format("Setting request port: %d", requestPort));
    this.requestPort = requestPort;
    return this;
  }

  public String getRequestScheme() {
    return requestScheme;
  }

  public HttpContext setRequestScheme(String requestScheme) {
    logger.trace("Setting request scheme to: " + requestScheme);
    this.requestScheme = requestScheme;
    return this;
  }

  public int getTimeoutMilliseconds() {
    return timeoutMilliseconds;
  }

  public HttpContext setTimeoutMilliseconds(int timeoutMilliseconds) {
    logger.trace(String.format("Setting request timeout to: %d ms", timeoutMilliseconds));
    this.timeoutMilliseconds = timeoutMilliseconds;
    return this;
  }

  /**
   * The status code of the http response as returned.
   * @return The returned http status code as an integer.
   */
  public int getReturnedHttpResponseCode() {
    return returnedHttpResponseCode;
  }

  public void setReturnedHttpResponseCode(int actualResult) {
    logger.trace(String.format("Saving the returned http response code as %d", actualResult));
    this.returnedHttpResponseCode = actualResult;
  }

  /**
   * The http status text from the returned response.
   * @return a String containing the returned status text.
   */
  public String getReturnedHttpStatusText() {
    return returnedHttpStatusText;
  }

  public void setReturnedHttpStatusText(String actualHttpStatusText) {
    logger.trace(String.format("Saving the returned http status text as %s", actualHttpStatusText));
    this.returnedHttpStatusText = actualHttpStatusText;
  }

  /**
   * The response body from the returned response in bytes.
   * @return byte[] or null
   */
  public byte[] getReturnedResponseBodyBytes() {
    return this.returnedResponseBody;
  }

  /**
   * Returns null when the body is null or empty, or when it cannot be parsed. Otherwise the body
   * is decoded by getReturnedResponseBody and parsed with json-simple, so the result is a
   * JSONObject, JSONArray or a plain value such as a String, Number or Boolean.
   */
  public Object getReturnedResponseBodyAsJSON() {
    if (this.returnedResponseBody == null || this.returnedResponseBody.length == 0) {
      return null;
    }

    JSONParser jsonParser = new JSONParser();

    String responseBody = this.getReturnedResponseBody();

    try {
      return jsonParser.parse(responseBody);
    } catch (ParseException ex) {
      logger.warn("GetReturnedResponseBodyAsJSON: unable to parse the returned response body as json.");
      return null;
    }
  }

  /**
   * The response body from the returned response converter to a string using the character set found in the response header, or the default one if not found.
   * @return String or null.
   */
  public String getReturnedResponseBody() {
    // A null or empty charset from the header takes this branch; decoding then uses the platform
    // default charset, the same one the String overload of setReturnedResponseBody uses to encode.
    if (StringUtils.isBlank(getReturnedResponseCharset())) {
      if (returnedResponseBody == null) {
        return null;
      }

      // default to using the system default character set
      return new String(returnedResponseBody);
    }

    // Charset.forName throws an unchecked exception when the name from the header is not a known
    // or supported charset.
    Charset charset = Charset.forName(getReturnedResponseCharset());
    return getReturnedResponseBody(charset);
  }

  /**
   * Find the response character set encoding
   *
   * @return character encoding as a string
   */
  public String getReturnedResponseCharset() {
    return findCharsetInHeaderValue(getReturnedResponseContentType());
  }

  /**
   * Find the character encoding for a given header value
   * <p>Look for the string "charset" in the header value and extract the char set</p>.
   *
   * @param headerValue String The header value string to search.
   *
   * @return String The character set from the header value.
   */
  public String findCharsetInHeaderValue(String headerValue) {
    String charset;

    // Scans for the word "charset" ignoring case and returns the text between the next '=' and the
    // following ';', or the end of the value. For "text/html; charset=UTF-8", "charset" starts at
    // index 11, '=' is at 18, start becomes 19, no ';' follows, so end is 24 and the result is
    // "UTF-8". A null, blank or charset-free value returns null.
    if (StringUtils.isBlank(headerValue) || ! headerValue.toLowerCase().contains("charset")) {
      logger.debug("Charset is not specified in header value.");
      return null;
    }

    // try to find and parse the character set using standard conventions
    // example: Content-Type: <Media-Type>; charset=<character-set>
    int start = headerValue.toLowerCase().indexOf("charset");
    start = headerValue.indexOf("=", start);

    // Covers a value that mentions charset but has no '=' after it, for example "charset" on its
    // own.
    if (start == -1) {
      logger.debug("Failed to locate the charset definition.");
      return null;
    }
    start++;

    // determine the end of the string
    int end = (headerValue.indexOf(";", start) > 0) ? headerValue.indexOf(";", start)  : headerValue.length();

    // pull out the string
    charset = headerValue.substring(start, end);
    logger.debug(String.format("Found charset definition in response: '%s'", charset));

    return charset;
  }

  /**
   * Get the returned content type as specified in the response header.
   *
   * @return the content type string found in the response header.
   */
  public String getReturnedResponseContentType() {
    // Returns the value of the first header whose name equals Content-Type ignoring case, or ""
    // when there is none; findCharsetInHeaderValue treats "" as blank and returns null.
    logger.trace("Searching for the content type in response headers.");

    for (Header header : getReturnedResponseHeaders()) {
      if (header.getName().equalsIgnoreCase("Content-Type")) {
        logger.trace(String.format("Found content type in response header: %s", header.getValue()));
        return header.getValue();
      }
    }

    logger.trace("No content type found in response headers.");
    return "";
  }

  /**
   * The header from the returned response.
   * @return List<Header>
   */
  public List<Header> getReturnedResponseHeaders() {
    // Creates the list on first use, so callers always get a non-null list even before any
    // response is stored.
    if (returnedResponseHeaders == null)
      returnedResponseHeaders = new ArrayList<Header>();

    return returnedResponseHeaders;
  }

  public void setReturnedResponseHeaders(List<Header> actualResponseHeaders) {
    if (actualResponseHeaders != null)
      logger.trace(String.format("Saving the returned response headers [%d headers].", actualResponseHeaders.size()));

    // null is accepted and stored; the next getReturnedResponseHeaders call replaces it with an
    // empty list.
    this.returnedResponseHeaders = actualResponseHeaders;
  }

  /**
   * The response body from the returned response converter to a string using the specified character set.
   * @param encoding The character set to decode the body with.
   * @return String
   */
  public String getReturnedResponseBody(Charset encoding) {
    // Ignores the response header and decodes with the given charset; returns null when no body is
    // stored.
    if (returnedResponseBody == null) {
      return null;
    }
    return new String(returnedResponseBody, encoding);
  }

  public void setReturnedResponseBody(String actualResponseBody) {
    logger.trace("Saving the returned response body. Converting String to byte[].");
    // String.getBytes uses the platform default charset.
    this.returnedResponseBody = actualResponseBody.getBytes();
  }
  public void setReturnedResponseBody(byte[] actualResponseBody) {
    this.returnedResponseBody = actualResponseBody;
  }


  public Integer getExpectedHttpResponseCode() {
    return expectedHttpResponseCode;
  }

  public HttpContext setExpectedHttpResponseCode(Integer expectedResult) {
    if (expectedResult != null)
      logger.trace(String.format("Setting the expected returned response code: %d", expectedResult));

    this.expectedHttpResponseCode = expectedResult;
    return this;
  }

  public List<Header> getExpectedResponseHeaders() {
    return expectedResponseHeaders;
  }

  public HttpContext setExpectedResponseHeaders(List<Header> expectedResponseHeaders) {
    if (expectedResponseHeaders != null)
      logger.trace(String.format("Setting the expected response headers [%d headers].", expectedResponseHeaders.size()));

    this.expectedResponseHeaders = expectedResponseHeaders;
    return this;
  }

  public Charset getRequestBodyCharset() {
    return requestBodyCharset;
  }

  /**
   * A null name is ignored and the current charset is kept; an unknown name makes Charset.forName
   * throw.
   */
  public HttpContext setRequestBodyCharset(String charset) {
    if (charset != null)
      setRequestBodyCharset(Charset.forName(charset));
    return this;
  }

  public HttpContext setRequestBodyCharset(Charset charset) {
    logger.trace(String.format("Setting the request body charset as: '%s'", charset.displayName()));
    this.requestBodyCharset = charset;
    return this;
  }

  public String getRequestBody() {
    return requestBody;
  }

  public HttpContext setRequestBody(String requestBody) {
    logger.trace("Setting the request body");
    this.requestBody = requestBody;
    return this;
  }

  public String getRequestMethod() {
    return requestMethod;
  }

  public HttpContext setRequestMethod(String requestMethod) {
    logger.trace(String.format("Setting request method: %s", requestMethod));
    // Stored upper-cased, so "post" becomes "POST".
    this.requestMethod = requestMethod.toUpperCase();
    return this;
  }

  public Boolean getStrictHeaderMatch() {
    return strictHeaderMatch;
  }

  public HttpContext setStrictHeaderMatch(Boolean strictHeaderMatch) {
    logger.trace("Setting strict header match to: " + Boolean.toString(strictHeaderMatch));
    this.strictHeaderMatch = strictHeaderMatch;
    return this;
  }

  /**
   * Integer division truncates, so 2500 ms reports as 2 seconds.
   */
  public int getTimeoutSeconds() {
    return timeoutMilliseconds / 1000;
  }

  /**
   * Stored in milliseconds, so 3 seconds becomes 3000 and reads back from getTimeoutMilliseconds
   * as 3000.
   */
  public HttpContext setTimeoutSeconds(int timeoutSeconds) {
    logger.trace(String.format("Setting request timeout to: %d sec", timeoutSeconds));
    this.timeoutMilliseconds = timeoutSeconds * 1000;
    return this;
  }

  public File getUploadFile() {
    return uploadFile;
  }

  public HttpContext setUploadFile(File uploadFile) {
    // The path string is built only when trace logging is on.
    if (logger.isTraceEnabled()) {
      String path = (uploadFile != null) ? uploadFile.getPath() : "null";
      logger.trace(String.format("Setting request upload file to: %s", path));
    }
    this.uploadFile = uploadFile;
    return this;
  }

  public HttpHost getProxy() {
    return proxy;
  }

  public HttpContext setProxy(HttpHost proxy) {
    if (logger.isTraceEnabled()) {
      if (proxy == null)
        logger.trace("Setting request proxy to null.");
      else
        logger.trace(String.format("Setting request proxy. (%s://%s:%d)", proxy.getSchemeName(), proxy.getHostName(), proxy.getPort()));
    }
    this.proxy = proxy;
    return this;
  }

  public boolean isValidateContentType() {
    return validateContentType;
  }

  public HttpContext setValidateContentType(boolean validateContentType) {
    logger.trace(String.format("Setting validate content type to %b", validateContentType));
    this.validateContentType = validateContentType;
    return this;
  }

  /**
   * Gets the HTTP Entity to be added to the request.
   * See org.apache.http.entity.StringEntity, ByteArrayEntity, and InputStreamEntity
   *
   * @return org.apache.http.HttpEntity
   */
  public HttpEntity getRequestHttpEntity() {
    return requestHttpEntity;
  }

  /**
   * Set the HTTP Entity on the request
   * See org.apache.http.entity.StringEntity, ByteArrayEntity, and InputStreamEntity
   *
   * @param httpEntity org.apache.http.HttpEntity
   * @return HttpContext
   */
  public HttpContext setRequestHttpEntity(HttpEntity httpEntity) {
    logger.trace("Setting the request entity.");
    this.requestHttpEntity = httpEntity;
    return this;
  }

  public String getExpectedResponseContentType() {
    return expectedResponseContentType;
  }

  public HttpContext setExpectedResponseContentType(String expectedResponseContentType) {
    logger.trace(String.format("Setting the expected response content type to: %s", expectedResponseContentType));
    this.expectedResponseContentType = expectedResponseContentType;
    return this;
  }

  public String getRequestContentType() {
    return requestContentType;
  }

  /**
   * Also puts a Content-Type header through putRequestHeader. A null value stores null here and
   * removes any existing header with exactly that name without adding a new one.
   */
  public HttpContext setRequestContentType(String requestContentType) {
    logger.trace(String.format("Setting the request content type to: %s", requestContentType));
    this.requestContentType = requestContentType;
    putRequestHeader(new BasicHeader("Content-Type", requestContentType));
    return this;
  }

  /**
   * Add a new HTTP request header to the existing list of HTTP request headers.
   * An existing header with exactly the same name will be removed prior to adding the new HTTP header;
   * a header with a null value only removes.
   *
   * @param header HTTP header to add as part of the outgoing request.
   * @return HttpContext
   */
  public HttpContext putRequestHeader(Header header) {
    // Creates the list on first use; the constructors always set one, so this covers a list
    // cleared some other way.
    if (getRequestHeaders() == null)
      setRequestHeaders(new ArrayList<Header>());

    // search for an exact key match and remove
    for (Header item : getRequestHeaders()) {
      // Names are compared exactly, with case, so "content-type" does not replace "Content-Type".
      // Only the first match is removed, and the loop stops right after the removal so the
      // iterator is not advanced over a changed list.
      if (item.getName().equals(header.getName())) {
        logger.trace(String.format("Removing existing request header: '%s': '%s'", item.getName(), item.getValue()));
        getRequestHeaders().remove(item);
        break;
      }
    }

    // add the new header
    if (header.getValue() != null) {
      logger.trace(String.format("Adding a request header: '%s': '%s'", header.getName(), header.getValue()));
      getRequestHeaders().add(header);
      // Only the exact name "Content-Type" updates requestContentType; setRequestHeaders sends
      // every casing through setRequestContentType so the field stays in step there too.
      if (header.getName().equals("Content-Type"))
        this.requestContentType = header.getValue();
    }

    return this;
  }

  /**
   * Add, set, or delete a query parameter
   * @param name the query parameter key
   * @param value the query parameter value, null will delete the query parameter,
   * @return HttpContext
   */
  public HttpContext putRequestQuery(String name, String value) {

    // Creates the list on first use, needed after setRequestQuery(String) with null or
    // setRequestUri with a URI that has no query.
    if (getRequestQuery() == null)
      setRequestQuery(new ArrayList<String>());

    // search for an exact key match and remove
    for (String item : getRequestQuery()) {
      // An item with no '=' splits to just its own text, so an item "flag" still matches the name
      // "flag".
      String[] nameValue = item.split("=");
      if (name.equals(nameValue[0])) {
        logger.trace(String.format("Removing existing request query: %s", item));
        getRequestQuery().remove(item);
        break;
      }
    }

    // add the new query
    if (value != null) {
      logger.trace(String.format("Adding request query: %s=%s", name, value));
      // Name and value are joined as given, with no encoding added.
      getRequestQuery().add(name + "=" + value);
    }

    return this;
  }

  public List<String> getRequestQuery() {
    return requestQuery;
  }

  /**
   * Splits the raw query on '&' into the item list, so "a=1&b=2" becomes ["a=1","b=2"] and ""
   * becomes one empty item. null sets the list to null directly, without a trace line.
   */
  public HttpContext setRequestQuery(String rawQuery) {

    if (rawQuery != null) {
      List<String> queries = new ArrayList<>();
      String[] queryParts = rawQuery.split("&");
      Collections.addAll(queries, queryParts);

      setRequestQuery(queries);
    } else {
      this.requestQuery = null;
    }

    return this;
  }

  public HttpContext setRequestQuery(List<String> requestQuery) {
    logger.trace(String.format("Setting request query: %s", requestQuery));
    this.requestQuery = requestQuery;
    return this;
  }

  public String getRequestFragment() {
    return requestFragment;
  }

  public HttpContext setRequestFragment(String requestFragment) {
    logger.trace("Setting the request fragment: " + requestFragment);
    this.requestFragment = requestFragment;
    return this;
  }

  public Header getTestFlagHeader() {
    return testFlagHeader;
  }

  public HttpContext setTestFlagHeader(Header testFlagHeader) {
    this.testFlagHeader = testFlagHeader;
    return this;
  }

  /**
   * Fetch the request header by name.
   *
   * @param name the header name to search for.
   * @return the value of the first header matching the provided name or null.
   */
  public String getRequestHeader(String name) {
    if (getRequestHeaders() == null)
      return null;

    for (Header header : getRequestHeaders()) {
      if (header.getName().equalsIgnoreCase(name)) {
        return header.getValue();
      }
    }

    return null;
  }

  public List<Header> getRequestHeaders() {
    return requestHeaders;
  }

  // set all request headers, using a list of headers
  public HttpContext setRequestHeaders(List<Header> requestHeaders) {
    // Always starts from a fresh list and a null content type; the list passed in is not stored,
    // only its headers.
    this.requestHeaders = new ArrayList<>();
    this.requestContentType = null;

    if (requestHeaders == null) {
      logger.trace("Setting request headers to empty.");
    } else {
      // pass each header in to the put method to ensure we enforce the Content-type rule
      for (Header header : requestHeaders) {
        // Any casing of the Content-Type name is caught here, so the stored header always uses
        // that exact name and the field matches it.
        if (header.getName().toLowerCase().equals("content-type")) {
          // stored under the canonical "Content-Type" name and kept in requestContentType
          setRequestContentType(header.getValue());
        } else {
          // Each remaining header goes through putRequestHeader, so for duplicate names with the
          // same case the later header replaces the earlier one.
          putRequestHeader(header);
        }
      }
    }

    return this;
  }

  /**
   * Fetch the response header by name.
   *
   * @param name the header name to search for.
   * @return the value of the first header matching the provided name or null.
   */
  public String getResponseHeader(String name) {
    // Matches names ignoring case and returns the value of the first match, or null.
    if (getReturnedResponseHeaders() == null)
      return null;

    for (Header header : getReturnedResponseHeaders()) {
      if (header.getName().equalsIgnoreCase(name)) {
        return header.getValue();
      }
    }

    return null;
  }

  public String getRequestUserInfo() {
    return requestUserInfo;
  }

  public HttpContext setRequestUserInfo(String requestUserInfo) {
    logger.trace(String.format("Setting the request user info: %s", requestUserInfo));
    this.requestUserInfo = requestUserInfo;
    return this;
  }

  /**
   * The java.net.URI constructor throws URISyntaxException for a malformed string; nothing is
   * changed in that case.
   */
  public HttpContext setRequestUri(String uri) throws URISyntaxException {
    logger.trace(String.format("Setting the request URI: %s", uri));

    URI fullUri = new URI(uri);
    this.setRequestUri(fullUri);

    return this;
  }

  public HttpContext setRequestUri(URI uri) {
    setRequestScheme(uri.getScheme());
    setRequestUserInfo(uri.getRawUserInfo());
    setRequestHost(uri.getHost());
    setRequestPort(uri.getPort());
    // The raw getters keep percent-encoding as written in the URI, so path, query and fragment are
    // stored still encoded.
    setRequestPath(uri.getRawPath());
    setRequestQuery(uri.getRawQuery());
    setRequestFragment(uri.getRawFragment());

    return this;
  }

  public String getFileUploadParameterKey() {
    return fileUploadParameterKey;
  }

  /**
   * The main constructor sets this to "file".
   */
  public HttpContext setFileUploadParameterKey(String fileUploadParameterKey) {
    logger.trace(String.format("Setting the request file upload parameter key: %s", fileUploadParameterKey));
    this.fileUploadParameterKey = fileUploadParameterKey;
    return this;
  }
}
