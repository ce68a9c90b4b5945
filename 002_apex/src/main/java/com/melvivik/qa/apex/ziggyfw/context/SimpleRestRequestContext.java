/*
 * Holds everything one REST call needs and everything it returns. Before execution it carries the
 * URL, verb, body (a raw string, form arguments or a file path), headers, cookies and token
 * settings. The executor reads these, may add headers and rewrite the URL in place, and then
 * writes the status, body text and headers back. Callers afterwards parse the body as JSON objects
 * or print the whole exchange through toString. Two getters fill in defaults when first read, so
 * reading can change state.
 */
package com.melvivik.qa.apex.ziggyfw.context;

import com.melvivik.qa.apex.dataobjects.AccessTokenType;
import com.melvivik.qa.apex.dataobjects.IAccessToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public class SimpleRestRequestContext {

	// Url that we are trying to execute against
	private String url;

	// access token type and access token string
	private IAccessToken accessToken;
	/**
	 * Raw token text used when no token object is set; the executor sends it as Authorization when
	 * it starts with Bearer, otherwise as X-Authorization, and an empty string passes canExecute
	 * but adds no header.
	 */
	private String xAuthAccessTokenString;

	// the actual status code, response and headers returned by server
	private int actualReturnedStatus;
	/**
	 * Both deserializing methods parse this field, so they give a useful result only after an
	 * execution has stored a response here.
	 */
	private String actualReturnedResponse;
	private MultivaluedMap<String, String> actualHeaders;
	/**
	 * Starts as an empty map so addCookie works without setup; setCookies replaces the map itself,
	 * and passing null there makes addCookie and the executor's size checks fail.
	 */
	private Map<String, String> cookies = new HashMap<String, String>();

	// Request Type and Body , all the attributes we need to to try to execute the request. We try to have defaults here for when these are not specified
	private String requestType;
	private String requestBody;
	/**
	 * When non-empty, the request is sent form-encoded instead of using requestBody, unless a file
	 * path is also set; only the first value of each key is sent.
	 */
	private MultivaluedMap<String, String> requestBodyAsFormArguments;
	/**
	 * The executor writes token headers into this same map, so those headers remain here after
	 * execution along with the caller's own.
	 */
	private Map<String, String> additionalHeaders = new HashMap<String, String>();
	/**
	 * Unknown is replaced by IDM the first time the getter runs.
	 */
	private AccessTokenType accessTokenType = AccessTokenType.Unknown;
	/**
	 * When true, the token travels as a token= query parameter; for token objects the header is
	 * then left out.
	 */
	private boolean placeTokenAsUrlString;
	/**
	 * Defaults to true; only false changes the client setting.
	 */
	private boolean followRedirects = true;
	/**
	 * Any non-empty path makes this a file upload, which takes precedence over form arguments and
	 * requestBody.
	 */
	private String requestBodyAsFileFilePath;
	/**
	 * Chooses a multipart/mixed body over a single octet-stream body for file uploads.
	 */
	private boolean useMultiPartForFileUpload;

	public IAccessToken getAccessToken() throws Exception {
		return accessToken;
	}

	public void setAccessToken(IAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public int getActualReturnedStatus() {
		return actualReturnedStatus;
	}

	public void setActualReturnedStatus(int actualReturnedStatus) {
		this.actualReturnedStatus = actualReturnedStatus;
	}

	public MultivaluedMap<String, String> getActualHeaders() {
		return actualHeaders;
	}

	public void setActualHeaders(MultivaluedMap<String, String> actualHeaders) {
		this.actualHeaders = actualHeaders;
	}

	public String getRequestType() {
		// A null or empty verb is stored back as GET, so this getter never returns null or empty
		// and the verb check in canExecute always passes.
		if (requestType == null || "".equals(requestType)) {
			this.requestType = "GET";
		}
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUrl() {
		return this.url;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public MultivaluedMap<String, String> getRequestBodyAsFormArguments() {
		return requestBodyAsFormArguments;
	}

	public void setRequestBodyAsFormArguments(MultivaluedMap<String, String> requestBodyAsFormArguments) {
		this.requestBodyAsFormArguments = requestBodyAsFormArguments;
	}

	public AccessTokenType getAccessTokenType() {
		// Writes IDM back into the field, so after the first read the stored value is never
		// Unknown or null.
		if (accessTokenType == null || accessTokenType == AccessTokenType.Unknown) {
			accessTokenType = AccessTokenType.IDM;
		}
		return accessTokenType;
	}

	public void setAccessTokenType(AccessTokenType accessTokenType) {
		this.accessTokenType = accessTokenType;
	}

	public void addAdditionalHeader(String header, String value) {
		additionalHeaders.put(header, value);
	}

	public Map<String, String> getAdditionalHeaders() {
		return additionalHeaders;
	}

	public Map<String, String> getCookies() {
		return cookies;
	}

	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}

	public void addCookie(String name, String value) {
		this.cookies.put(name, value);
	}

	public String getXAuthAccessTokenString() {
		return xAuthAccessTokenString;
	}

	public void setXAuthAccessTokenString(String accessTokenString) {
		this.xAuthAccessTokenString = accessTokenString;
	}

	public void setAdditionalHeaders(Map<String, String> additionalHeaders) {
		this.additionalHeaders = additionalHeaders;
	}

	public String getActualReturnedResponse() {
		return actualReturnedResponse;
	}

	public void setActualReturnedResponse(String actualReturnedResponse) {
		this.actualReturnedResponse = actualReturnedResponse;
	}

	public boolean getPlaceTokenAsUrlString() {
		return this.placeTokenAsUrlString;
	}

	public void setPlaceTokenAsUrlString(boolean placeTokenAsUrlString) {
		this.placeTokenAsUrlString = placeTokenAsUrlString;
	}

	public boolean getFollowRedirects() {
		return this.followRedirects;
	}

	public void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	public String getRequestBodyAsFileFilePath() {
		return requestBodyAsFileFilePath;
	}

	public void setRequestBodyAsFileFilePath(String requestBodyAsFileFilePath) {
		this.requestBodyAsFileFilePath = requestBodyAsFileFilePath;
	}

	public boolean isFileUploadRequest() {
		// An empty path counts as no file upload, the same as null.
		return this.getRequestBodyAsFileFilePath() != null && !this.getRequestBodyAsFileFilePath().equals("");
	}

	public boolean isFormArgumentRequest() {
		// An empty map is treated like null, so the request falls back to the plain body path.
		return this.getRequestBodyAsFormArguments() != null && this.getRequestBodyAsFormArguments().size() > 0;
	}

	/**
	 * Returns the actual return body as a deserialized object. This assumes that the server returned info that can be parsed into this object.
	 * 
	 * @param objectType
	 *            class to deserialize the response into
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public <T> T getResponseAsDeserializedObject(Class<T> objectType) throws JsonParseException, JsonMappingException, IOException {
		// Parse errors are rethrown with the full response text appended and the original location
		// kept; mapping and IO errors propagate unchanged.
		try {
			ObjectMapper mapper = new ObjectMapper();
			// Lets tokens such as NaN and Infinity be read as numbers instead of failing the
			// parse.
			mapper.configure(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
			return mapper.readValue(this.getActualReturnedResponse(), objectType);
		} catch (JsonParseException je) {
			throw new JsonParseException("Error occurred trying to parse response as deserialized object: " + je.getMessage() + ": response being deserialized was:  "
					+ this.getActualReturnedResponse(), je.getLocation());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the actual return body as a deserialized arraylist of same types object. This assumes that the server returned info that can be parsed into this object.
	 * 
	 * @param objectType
	 *            class of the list elements
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public <T> ArrayList<T> getResponseAsDeserializedObjectArray(Class<T> objectType) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
		// Builds ArrayList<T> as a runtime type because generic arguments are erased; reading into
		// a raw ArrayList would give maps instead of T elements.
		JavaType type = mapper.getTypeFactory().constructCollectionType(ArrayList.class, objectType);
		ArrayList<T> temp = mapper.readValue(this.getActualReturnedResponse(), type);
		return temp;
	}

	public boolean isUseMultiPartForFileUpload() {
		return useMultiPartForFileUpload;
	}

	public void setUseMultiPartForFileUpload(boolean useMultiPartForFileUpload) {
		this.useMultiPartForFileUpload = useMultiPartForFileUpload;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n^^^^^^^^^^^^^^^^^^^^^^Request Detailes^^^^^^^^^^^^^^^^^^^^^^^^\n");
		// getRequestType defaults to GET, so an unset verb prints as GET.
		if (this.getRequestType() != null) {
			sb.append("Request Verb: " + this.getRequestType());
		} else {
			sb.append("Request Verb: Undefined");
		}
		sb.append("\n");
		if (this.getUrl() != null) {
			sb.append("Request URL: " + this.getUrl());
		} else {
			sb.append("Request URL: Undefined");
		}

		sb.append("\n");
		String requestBody = this.getRequestBody() != null ? this.getRequestBody() : "Undefined";
		// Example: a 12000-character body prints its first 10000 characters followed by TRUNCATED.
		if (requestBody.length() > 10000) {
			requestBody = requestBody.substring(0, 10000) + " TRUNCATED";
		}
		// Form arguments are appended after the body text, which reads Undefined when only form
		// arguments were set.
		if (this.requestBodyAsFormArguments != null && this.requestBodyAsFormArguments.size() > 0) {
			requestBody = requestBody + "\n Form Arguments \n" + this.requestBodyAsFormArguments.toString();
		}
		sb.append("Request Body: " + requestBody + "\n");

		String headers = "";
		if (this.getAdditionalHeaders().size() > 0) {
			for (Map.Entry<String, String> entry : this.getAdditionalHeaders().entrySet()) {
				headers += "\n" + entry.getKey() + ": " + entry.getValue() + "\n";
			}
		}
		sb.append("Request Headers: " + headers + "\n");
		sb.append("Request Cookies: " + this.cookies + "\n");
		sb.append("\n^^^^^^^^^^^^^^^^^^^^^^Response Details^^^^^^^^^^^^^^^^^^^^^^^^\n");

		// A status of 0 means nothing was stored, for example the request never ran or a file
		// upload used a verb other than POST or PUT.
		String status = this.getActualReturnedStatus() > 0 ? String.valueOf(this.getActualReturnedStatus()) : "Undefined.  Request either wasnt executed, or error occured on execution";
		// Response headers are printed only when present, and before the status line.
		if (this.getActualHeaders() != null && this.getActualHeaders().size() > 0) {
			sb.append("Response Headers: " + this.getActualHeaders() + "\n");
		}
		sb.append(String.format("Response Status Code: %s \n", status));
		String response = this.getActualReturnedResponse() != null ? this.getActualReturnedResponse() : "No Response Received";
		// Same 10000-character cap as the request body, with a different marker.
		if (response.length() > 10000) {
			response = response.substring(0, 10000) + " TRUNCATED DUE TO LENGTH";
		}
		sb.append(String.format("Response Response Text: %s", response) + "\n");
		return sb.toString();
	}
}
