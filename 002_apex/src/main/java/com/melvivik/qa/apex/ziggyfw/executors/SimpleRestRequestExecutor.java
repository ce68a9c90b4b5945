/*
 * Sends the HTTP request described by a SimpleRestRequestContext through a Jersey client and
 * writes status, body and headers back into that same context. execute creates a client, applies
 * redirect and timeout settings and moves the token into headers or the URL. Then it takes exactly
 * one path: multipart or raw-stream file upload, form-encoded body, or a plain body sent as JSON
 * by default. The form and plain paths share a retry loop, while file uploads send once. The
 * client is destroyed after each call, and the validators list is only returned to callers, not
 * read here.
 */
package com.melvivik.qa.apex.ziggyfw.executors;

import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.MultiPart;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleRestRequestExecutor implements Executor<SimpleRestRequestContext> {

	private static final Logger logger = LoggerFactory.getLogger(SimpleRestRequestExecutor.class);
	private List<Validator<SimpleRestRequestContext>> validators = new LinkedList<Validator<SimpleRestRequestContext>>();

	public List<Validator<SimpleRestRequestContext>> getValidators() {
		return validators;
	}

	@Override
	public boolean canExecute(SimpleRestRequestContext context) {
		// getAccessToken declares Exception, so any failure there makes the context unexecutable
		// instead of propagating.
		try {
			// An empty token string passes this check; it just adds no header later.
			if (context.getAccessToken() == null && context.getXAuthAccessTokenString() == null) {
				logger.warn("Access Token of some type must be provided, if you are testing no access token provide an empty string for the accesstokenstring");
				return false;
			}
		} catch (Exception e) {
			logger.warn("Unexpected Exception Occurred trying to determine executability of " + this.getClass().toString() + " Exception: " + e.getMessage());
			return false;
		}
		if (context.getRequestType() == null || context.getRequestType().equals("")) {
			logger.warn("Request Type must be specified in order to execute");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Mutates the context: token headers go into its additionalHeaders map and, in URL mode, its
	 * URL is replaced, so executing the same context again appends another token parameter.
	 */
	private void computeAccessTokenAndAddToContextHeaders(SimpleRestRequestContext context) throws Exception {
		String accessTokenString = "";
		if (context.getAccessToken() != null) {

			accessTokenString = context.getAccessToken().getAccessTokenHeaderValue();
			// For token objects the header is skipped in URL mode, while the raw x-auth string
			// below gets its header in both modes.
			if (!context.getPlaceTokenAsUrlString()) {
				context.getAdditionalHeaders().put(context.getAccessToken().getAccessTokenHeaderKey(), context.getAccessToken().getAccessTokenHeaderValue());
			}
		} else if (context.getXAuthAccessTokenString() != null && !"".equals(context.getXAuthAccessTokenString())) {
			// Example: "Bearer abc" is sent as Authorization: Bearer abc, while "abc" is sent as
			// X-Authorization: abc.
			if (context.getXAuthAccessTokenString().startsWith("Bearer")) {
				context.getAdditionalHeaders().put("Authorization", context.getXAuthAccessTokenString());
			} else {
				context.getAdditionalHeaders().put("X-Authorization", context.getXAuthAccessTokenString());
			}
			accessTokenString = context.getXAuthAccessTokenString();
		}
		String url = context.getUrl();
		if (context.getPlaceTokenAsUrlString()) {
			// Removes that literal text from the header value so the query carries only the bare
			// token.
			accessTokenString = accessTokenString.replace("Access_Token access_token=", "");
			String urlParamaterCharacter;
			// Example: /items becomes /items?token=..., while /items?page=2 becomes
			// /items?page=2&token=...; the token is URL-encoded as UTF-8.
			if (context.getUrl().contains("?")) {
				urlParamaterCharacter = "&";
			} else {
				urlParamaterCharacter = "?";
			}
			url = url + urlParamaterCharacter + "token=" + URLEncoder.encode(accessTokenString, "UTF-8");
			context.setUrl(url);
		}
	}

	@Override
	public void execute(SimpleRestRequestContext context) throws Exception {
		// A new client per call; the finally block destroys it even when a request throws.
		Client myClient = Client.create();
		try {
		if (!context.getFollowRedirects()) {
			myClient.setFollowRedirects(false);
		}
		// Read timeout in milliseconds, which is 990 seconds or 16.5 minutes.
		myClient.setReadTimeout(990000);
		// Must run before dispatch, because every path reads the headers and URL this step may
		// change.
		this.computeAccessTokenAndAddToContextHeaders(context);

		// File upload is checked first, so a file path wins over form arguments and requestBody.
		if (context.isFileUploadRequest()) {
			if (context.isUseMultiPartForFileUpload()) {
				this.runRequestAsFileUploadMultiPart(myClient, context);
			} else {
				this.runRequestAsFileUploadStraightStreaming(myClient, context);
			}

		} else if (context.isFormArgumentRequest()) {
			this.runRequestAsFormArguments(myClient, context);
		} else {
			this.runRequestAsStandardJson(myClient, context);
		}
		} finally {
			myClient.destroy();
		}
	}

	private void runRequestAsStandardJson(Client myClient, SimpleRestRequestContext context) throws UnsupportedEncodingException, InterruptedException {
		String type = this.computeExpectedContentType(context);

		// type() puts Content-Type on the request, so addHeadersToClientRequest leaves any
		// same-named context header out.
		ClientRequest.Builder b = ClientRequest.create().type(type);

		if (context.getCookies().size() > 0) {
			for (Map.Entry<String, String> entry : context.getCookies().entrySet()) {
				b.cookie(new Cookie(entry.getKey(), entry.getValue()));
			}
		}

		ClientRequest req = b.build(UriBuilder.fromUri(context.getUrl()).build(), context.getRequestType());

		// A null body sends no entity, as for a typical GET.
		if (context.getRequestBody() != null) {
			req.setEntity(context.getRequestBody());
		}

		this.addHeadersToClientRequest(req, context);
		this.executeClientRequest(myClient, req, context);

	}

	private void runRequestAsFormArguments(Client myClient, SimpleRestRequestContext context) throws UnsupportedEncodingException, InterruptedException {

		// we are attempting to execute form argument request

		String formBody = "";
		// Example: a->[1,2] and b->[x] give "a=1&b=x&" in map order; keys are URL-encoded and
		// values are not, only the first value is used, the trailing & stays, and a key with an
		// empty list throws.
		for (Map.Entry<String, List<String>> e : context.getRequestBodyAsFormArguments().entrySet()) {
			formBody = formBody + URLEncoder.encode(e.getKey(), "UTF-8") + "=" + e.getValue().get(0) + "&";
		}

		String type = this.computeExpectedContentType(context);

		ClientRequest.Builder b = ClientRequest.create().type(type).entity(formBody);

		if (context.getCookies().size() > 0) {
			for (Map.Entry<String, String> entry : context.getCookies().entrySet()) {
				b.cookie(new Cookie(entry.getKey(), entry.getValue()));
			}
		}

		ClientRequest req = b.build(UriBuilder.fromUri(context.getUrl()).build(), context.getRequestType());
		this.addHeadersToClientRequest(req, context);
		this.executeClientRequest(myClient, req, context);
	}

	/**
	 * Adds each context header only when the request does not already carry that name, so values
	 * set earlier on the builder take priority.
	 */
	private void addHeadersToClientRequest(ClientRequest req, SimpleRestRequestContext context) {
		if ((context.getAdditionalHeaders() != null) && (context.getAdditionalHeaders().size() > 0)) {
			for (Map.Entry<String, String> e : context.getAdditionalHeaders().entrySet()) {
				if (!req.getHeaders().containsKey(e.getKey())) {
					req.getHeaders().add(e.getKey(), e.getValue());
				}
			}
		}
	}

	/**
	 * Later rules override earlier ones: JSON by default, multipart/mixed or octet-stream for
	 * files, form-urlencoded when form arguments exist, then an exact-case Content-Type header or,
	 * without it, an Accept header. Example: a form request with Accept: text/xml is sent as
	 * text/xml.
	 */
	private String computeExpectedContentType(SimpleRestRequestContext context) {
		// default type depends on the kind of request, unless it is already defined in the additional headers, then we will just use it
		String type = MediaType.APPLICATION_JSON;
		if (context.isFileUploadRequest()) {
			if (context.isUseMultiPartForFileUpload()) {
				type = "multipart/mixed";
			} else {
				type = MediaType.APPLICATION_OCTET_STREAM;
			}
		}

		if (context.isFormArgumentRequest()) {
			type = MediaType.APPLICATION_FORM_URLENCODED;
		}

		if (context.getAdditionalHeaders().containsKey("Content-Type")) {
			type = context.getAdditionalHeaders().get("Content-Type");
		} else if (context.getAdditionalHeaders().containsKey("Accept")) {
			type = context.getAdditionalHeaders().get("Accept");
		}
		return type;
	}

	private void executeClientRequest(Client myClient, ClientRequest req, SimpleRestRequestContext context) throws InterruptedException {
		String url = context.getUrl();
		logger.debug("Executing " + context.getRequestType() + " request against Url: " + url);

		// retry with a 3 second pause on socket timeouts in the response body and on execution failures
		boolean requestHandledSuccessfully = false;
		// Shared by both retry causes, so timeout retries and exception retries together allow at
		// most three attempts.
		int tryCounter = 0;
		while (!requestHandledSuccessfully) {
			try {
				// The same built request is resent on every attempt.
				ClientResponse resp = myClient.handle(req);

				String responseBody = resp.getEntity(String.class);
				// A body mentioning SocketTimeoutException is retried after 3 seconds; on the
				// third attempt it is accepted and stored like any other response.
				if (responseBody.contains("SocketTimeoutException") && tryCounter < 2) {
					logger.warn("Had request fail due to a socket timeout exception, potentially a server timeout issue will try again");
					Thread.sleep(3000);
					tryCounter += 1;
					// continue skips storing results, so only the accepted attempt reaches the
					// context.
					continue;
				} else {
					requestHandledSuccessfully = true;
				}

				context.setActualReturnedStatus(resp.getStatus());
				// For status 204 the body is not stored, leaving any earlier response text in
				// place.
				if (context.getActualReturnedStatus() != 204) {
					try {
						context.setActualReturnedResponse(responseBody);
					} catch (Exception e) {
						context.setActualReturnedResponse("");
					}
				}
				try {
					context.setActualHeaders(resp.getHeaders());
				} catch (Exception e) {
					context.setActualHeaders(new MultivaluedMapImpl());
				}

			} catch (UniformInterfaceException ue) {
				// Jersey can raise this when reading the entity of a 204 reply; a message
				// containing 204 is recorded as status 204 with an empty body, and any other
				// message propagates without retry.
				if (ue.getMessage().contains("204")) {
					context.setActualReturnedStatus(204);
					requestHandledSuccessfully = true;
					context.setActualReturnedResponse("");
				} else {
					throw ue;
				}
			} catch (Exception e) {
				// Other failures are retried twice with 3-second pauses, then rethrown out of
				// execute.
				if (tryCounter < 2) {
					logger.warn("Had failure trying to execute request for url " + url + " failure was " + e.getMessage() + " Will Try Again");
					Thread.sleep(3000);
					tryCounter += 1;
					continue;
				} else {
					throw e;
				}
			}
		}
		this.outputRequestResults(context);
	}

	/**
	 * Sends once without retry, and only for POST or PUT in any letter case; other verbs read the
	 * file but send nothing, so the status stays at its previous value.
	 */
	private void runRequestAsFileUploadStraightStreaming(Client myClient, SimpleRestRequestContext context) throws IOException {
		String url = context.getUrl();

		logger.debug("Executing " + context.getRequestType() + " request against Url: " + url);
		WebResource res = myClient.resource(url);
		// Cookies, headers and type go on one request builder, which then sends the request.
		WebResource.Builder builder = res.getRequestBuilder();

		if (context.getCookies().size() > 0) {
			for (Map.Entry<String, String> entry : context.getCookies().entrySet()) {
				builder.cookie(new Cookie(entry.getKey(), entry.getValue()));
			}
		}

		if ((context.getAdditionalHeaders() != null) && (context.getAdditionalHeaders().size() > 0)) {
			for (Map.Entry<String, String> e : context.getAdditionalHeaders().entrySet()) {
				builder.header(e.getKey(), e.getValue());
			}
		}

		String fileName = context.getRequestBodyAsFileFilePath();
		File file = new File(fileName);
		// The whole file is read into memory before sending.
		byte[] fileContents = FileUtils.readFileToByteArray(file);
		String type = this.computeExpectedContentType(context);

		if ("POST".equals(context.getRequestType().toUpperCase())) {
			ClientResponse resp = builder.type(type).post(ClientResponse.class, fileContents);
			context.setActualReturnedStatus(resp.getStatus());
			context.setActualReturnedResponse(resp.getEntity(String.class));
			context.setActualHeaders(resp.getHeaders());
		} else if ("PUT".equals(context.getRequestType().toUpperCase())) {
			ClientResponse resp = builder.type(type).put(ClientResponse.class, fileContents);
			context.setActualReturnedStatus(resp.getStatus());
			context.setActualReturnedResponse(resp.getEntity(String.class));
			context.setActualHeaders(resp.getHeaders());
		}

		this.outputRequestResults(context);
	}

	private void outputRequestResults(SimpleRestRequestContext context) {
		logger.debug("Execution resulted in status of " + context.getActualReturnedStatus());
		// Only statuses of 400 and above get the response body logged.
		if (context.getActualReturnedStatus() >= 400) {
			logger.debug("Request Failed with 4xx or 5xx status with following output " + context.getActualReturnedResponse());
		}
	}

	/**
	 * Wraps the file bytes as a single octet-stream body part inside a multipart entity; the outer
	 * type is multipart/mixed unless a Content-Type or Accept header overrides it, and only POST
	 * or PUT send.
	 */
	private void runRequestAsFileUploadMultiPart(Client myClient, SimpleRestRequestContext context) throws IOException {
		String url = context.getUrl();
		WebResource res = myClient.resource(url);
		// Cookies, headers and type go on one request builder, which then sends the request.
		WebResource.Builder builder = res.getRequestBuilder();

		if (context.getCookies().size() > 0) {
			for (Map.Entry<String, String> entry : context.getCookies().entrySet()) {
				builder.cookie(new Cookie(entry.getKey(), entry.getValue()));
			}
		}
		if ((context.getAdditionalHeaders() != null) && (context.getAdditionalHeaders().size() > 0)) {
			for (Map.Entry<String, String> e : context.getAdditionalHeaders().entrySet()) {
				builder.header(e.getKey(), e.getValue());
			}
		}

		String fileName = context.getRequestBodyAsFileFilePath();
		File file = new File(fileName);
		byte[] fileContents = FileUtils.readFileToByteArray(file);

		MultiPart multiPart = new MultiPart();
		multiPart = multiPart.bodyPart(new BodyPart(fileContents, MediaType.APPLICATION_OCTET_STREAM_TYPE));
		String type = this.computeExpectedContentType(context);

		if ("POST".equals(context.getRequestType().toUpperCase())) {
			ClientResponse resp = builder.type(type).post(ClientResponse.class, multiPart);
			context.setActualReturnedStatus(resp.getStatus());
			context.setActualReturnedResponse(resp.getEntity(String.class));
			context.setActualHeaders(resp.getHeaders());

		} else if ("PUT".equals(context.getRequestType().toUpperCase())) {
			ClientResponse resp = builder.type(type).put(ClientResponse.class, multiPart);
			context.setActualReturnedStatus(resp.getStatus());
			context.setActualReturnedResponse(resp.getEntity(String.class));
			context.setActualHeaders(resp.getHeaders());
		}

		// Closed after the response is read; a failure here is printed and does not stop the
		// result logging.
		try {
			multiPart.close();
		} catch (Exception e) {
			System.out.println(e.getStackTrace());

		}

		this.outputRequestResults(context);
	}
}
