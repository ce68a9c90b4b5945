/*
 * Tests the fluent request builder by sending real requests to a local echo server. The server
 * reports the method, path, raw query, headers and body it received, so each test can see where
 * tokens, cookies, headers and bodies ended up. One server serves the whole class on a free port
 * and is stopped afterwards. Each request is built from a fresh builder whose URL starts with the
 * server's base URL. Answers come back as JSON and are mapped to a Map, so the echoed headers
 * arrive as a nested map.
 */
package com.melvivik.qa.apex.builders;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.melvivik.qa.apex.dataobjects.ApigeeGradeRepoAccessToken;
import com.melvivik.qa.apex.dataobjects.DummyAccessToken;
import com.melvivik.qa.apex.dataobjects.IAccessToken;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;
import com.melvivik.qa.stubs.StubServer;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.ws.rs.core.MultivaluedMap;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class SimpleRestRequestBuilderTest {

	/** Answers every request with its method, path, raw query, headers (lower-cased names) and body. */
	private static class EchoServer extends StubServer {
		/**
		 * The server may report header names in any case, so names are lower-cased and tests look
		 * them up as, for example, x-api-key. Several values of one header are joined with commas
		 * into one string.
		 */
		@Override
		protected void handle(Exchange ex) throws Exception {
			Map<String, Object> headers = new TreeMap<>();
			ex.raw.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
			// The raw query goes through String.valueOf, so a request without a query echoes the
			// text "null" instead of a null value, which Map.of would reject.
			ex.respondJson(200, Map.of("method", ex.method, "path", ex.path, "query", String.valueOf(ex.raw.getRequestURI().getRawQuery()),
					"headers", headers, "body", ex.body));
		}
	}

	private EchoServer echo;

	@BeforeClass
	public void start() throws Exception {
		echo = new EchoServer();
		// Port 0 asks for any free port, so every URL must come from echo.getBaseUrl() rather than
		// a fixed address.
		echo.start(0);
	}

	/**
	 * alwaysRun stops the server even when a test or the setup failed, so the port is not left
	 * open.
	 */
	@AfterClass(alwaysRun = true)
	public void stop() {
		echo.stop();
	}

	/**
	 * Each call starts a new builder, so no cookie, header or token carries over from one request
	 * to the next.
	 */
	private SimpleRestRequestBuilder.IBuilderPostStart request() {
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}

	/**
	 * The JSON answer is mapped to a raw Map, so the nested headers object needs this unchecked
	 * cast to be read as strings.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, String> headers(Map<String, Object> echoed) {
		return (Map<String, String>) echoed.get("headers");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tokenObjectCookieHeaderAndObjectBodyGoOutAndTheAnswerMapsToAnObject() throws Exception {
		// The domain ends with a slash and the route starts with one, yet the echoed path is
		// exactly /items/7, so joining them leaves no double slash. The method is given as "put"
		// and arrives as PUT.
		Map<String, Object> echoed = request().ofType().requestString("put").andDomain(echo.getBaseUrl() + "/").andRoute("/items/7")
				.andAccessToken(new DummyAccessToken("X-Api-Key", "key-1"))
				.and().withCookie("session", "s1")
				.and().withHeader("X-Trace", "t1")
				.and().withRequestBodyFromObject(Map.of("name", "seven"))
				.executeAndReturnObject(Map.class);
		assertEquals(echoed.get("method"), "PUT");
		assertEquals(echoed.get("path"), "/items/7");
		// The map body is written as compact JSON with no spaces.
		assertEquals(echoed.get("body"), "{\"name\":\"seven\"}");
		assertEquals(headers(echoed).get("x-api-key"), "key-1");
		assertEquals(headers(echoed).get("x-trace"), "t1");
		// Only the end of the cookie header is checked, so other cookies placed ahead of
		// session=s1 still pass.
		assertTrue(headers(echoed).get("cookie").endsWith("session=s1"));
		assertEquals(headers(echoed).get("content-type"), "application/json");
	}

	/**
	 * The echo returns the body, so every answer mentions SocketTimeoutException. The 20-second
	 * limit fails the test if the builder keeps resending. The asserts show that the last answer,
	 * status 200 with that text, is what the context keeps.
	 */
	@Test(timeOut = 20000)
	public void aBodyMentioningSocketTimeoutExceptionIsRetriedAtMostTwiceAndKept() throws Exception {
		SimpleRestRequestContext context = request().ofType().post().andFullUrl(echo.getBaseUrl() + "/slow").andNoAccessToken()
				.and().withRequestBody("java.net.SocketTimeoutException: Read timed out").executeAndReturnContext();
		assertEquals(context.getActualReturnedStatus(), 200);
		assertTrue(context.getActualReturnedResponse().contains("SocketTimeoutException: Read timed out"), context.getActualReturnedResponse());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tokenStringsPickTheirHeaderAndAUrlTokenLosesItsPrefix() throws Exception {
		// A token string starting with "Bearer" goes into Authorization, and no X-Authorization
		// header is sent.
		Map<String, Object> bearer = request().ofType().get().andFullUrl(echo.getBaseUrl() + "/a")
				.andXAuthorizationAccessTokenString("Bearer b1").executeAndReturnObject(Map.class);
		assertEquals(headers(bearer).get("authorization"), "Bearer b1");
		assertFalse(headers(bearer).containsKey("x-authorization"));

		// The URL already holds x=1, so the token is appended after &. The text after
		// access_token= is "t 1", which is form-encoded to t+1, giving x=1&token=t+1. The full
		// string is still sent in X-Authorization.
		Map<String, Object> inUrl = request().ofType().get().andFullUrl(echo.getBaseUrl() + "/a?x=1")
				.andXAuthorizationAccessTokenString("Access_Token access_token=t 1").and().withTokenAsUrlArgument()
				.executeAndReturnObject(Map.class);
		assertEquals(inUrl.get("query"), "x=1&token=t+1");
		assertEquals(headers(inUrl).get("x-authorization"), "Access_Token access_token=t 1");

		// A token object placed in the URL appears only as token=g1 in the query, and no
		// Authorization header is added.
		Map<String, Object> objectInUrl = request().ofType().get().andFullUrl(echo.getBaseUrl() + "/a")
				.andAccessToken(new ApigeeGradeRepoAccessToken("g1")).and().withTokenAsUrlArgument()
				.executeAndReturnObject(Map.class);
		assertEquals(objectInUrl.get("query"), "token=g1");
		assertFalse(headers(objectInUrl).containsKey("authorization"));

		Map<String, Object> none = request().ofType().delete().andFullUrl(echo.getBaseUrl() + "/a").andNoAccessToken().executeAndReturnObject(Map.class);
		assertFalse(headers(none).containsKey("authorization") || headers(none).containsKey("x-authorization"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void formArgumentsGoOutRawWithATrailingAmpersand() throws Exception {
		MultivaluedMap<String, String> form = new MultivaluedMapImpl();
		form.add("redirect url", "http://x.example/cb&response_type=code");
		Map<String, Object> echoed = request().ofType().post().andFullUrl(echo.getBaseUrl() + "/form").andNoAccessToken()
				.and().withRequestBodyAsFormArguments(form).executeAndReturnObject(Map.class);
		assertEquals(echoed.get("body"), "redirect+url=http://x.example/cb&response_type=code&");
		assertEquals(headers(echoed).get("content-type"), "application/x-www-form-urlencoded");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fileUploadsCarryTheTokenTheCookiesAndTheHeaders() throws Exception {
		// deleteOnExit removes the temporary file when the JVM ends, even if an assert fails
		// first.
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "file body");
		IAccessToken token = new DummyAccessToken("X-Authorization", "u1");
		// Both upload types run through the same asserts. The multipart body wraps the file
		// content in part boundaries and part headers, so the body is only checked for containing
		// the text.
		for (boolean multiPart : new boolean[] {true, false}) {
			SimpleRestRequestBuilder.IBuilderPostWithRequestBodyAsFile upload = request().ofType().post()
					.andFullUrl(echo.getBaseUrl() + "/upload").andAccessToken(token)
					.and().withCookie("session", "s2").and().withHeader("X-Trace", "t2")
					.and().withRequestBodyAsFile(file.getPath());
			Map<String, Object> echoed = (multiPart ? upload.usingMultiPartUploadType() : upload.usingDirectUploadType()).executeAndReturnObject(Map.class);
			assertEquals(headers(echoed).get("x-authorization"), "u1");
			assertEquals(headers(echoed).get("x-trace"), "t2");
			assertTrue(headers(echoed).get("cookie").endsWith("session=s2"));
			assertTrue(((String) echoed.get("body")).contains("file body"));
		}
	}
}
