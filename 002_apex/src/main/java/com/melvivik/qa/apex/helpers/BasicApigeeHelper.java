/*
 * Obtains access, refresh and IDM tokens for one environment by sending HTTP requests through a
 * fluent request builder. Each public method builds a fresh UrlFactory from the stored environment
 * to find its endpoint and posts credentials. It then checks for one exact status code, throws a
 * checked Exception on any other, and returns one field of the deserialized body. The PI methods
 * run a two-step exchange: a credentials post with redirects turned off must answer 302, and its
 * session cookie and Location are replayed in a second post. No token is cached, so every call
 * goes to the network again.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.deserializedobjects.ApigeeTokenObject;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.IdmTokenModel;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.NewIdmTokenRequestObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MultivaluedMap;

import org.bouncycastle.util.encoders.Base64;

public class BasicApigeeHelper {

	/**
	 * Set at construction; every method resolves its URLs and client ids from this value, so one
	 * helper serves only one environment.
	 */
	private EnvironmentType envType;

	public BasicApigeeHelper(EnvironmentType envType) {
		this.envType = envType;	
	}

	/**
	 * Client-credentials grant: the consumer key and secret travel in a Basic Authorization
	 * header, and the form-encoded body carries only grant_type, with no bearer token attached.
	 */
	public String getApigeeSystemToken(String consumerKey, String consumerSecret) throws Exception {

		UrlFactory urlFactory = new UrlFactory(envType);

		String oauthUrl = urlFactory.getApigeeSystemTokenUrl();
		String auth = String.format("%s:%s", consumerKey, consumerSecret);
		// For key abc and secret xyz the joined string abc:xyz encodes to the header value Basic
		// YWJjOnh5eg==; getBytes uses the platform default charset, which matters only for
		// non-ASCII input.
		String encodedAuth = "Basic " + new String(Base64.encode(auth.getBytes()));

		SimpleRestRequestContext context = createRequest()
				.ofType().post()
				.andFullUrl(oauthUrl)
				.andNoAccessToken()
				.and().withHeader("Content-Type", "application/x-www-form-urlencoded")
				.and().withHeader("Authorization", encodedAuth)
				.and().withRequestBody("grant_type=client_credentials")
				.executeAndReturnContext();

		// Only 200 counts as success; any other status, other 2xx codes included, aborts before
		// the body is read.
		if (context.getActualReturnedStatus() != 200) {
			throw new Exception("Unable to retrieve Apigee System Access Token for consumerKey " + consumerKey + " and environment " + envType);
		}

		ApigeeTokenObject tokenObject = (ApigeeTokenObject) context.getResponseAsDeserializedObject(ApigeeTokenObject.class);

		return tokenObject.getAccess_token();
	}

	/**
	 * Password-style login: the user's credentials plus the environment's course-structure client
	 * id and redirect URL are sent as form fields. getCourseStructureClientId throws for an
	 * environment it does not map, so in that case the method fails before any request is sent.
	 */
	public String getApigeeCourseStructureAccessToken(String username, String password) throws Exception {

		UrlFactory urlFactory = new UrlFactory(envType);
		ApigeeClientIdFactory clientIdFactory = new ApigeeClientIdFactory(envType);
		String oauthUrl = urlFactory.getApigeeOauthUrl();
		String redirectUrl = urlFactory.getApigeeCourseStructureRedirectUrl();
		String clientId = clientIdFactory.getCourseStructureClientId();

		MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
		formData.add("email", username);
		formData.add("password", password);
		formData.add("client_id", clientId);
		formData.add("redirect_url", redirectUrl);

		SimpleRestRequestContext context = createRequest()
				.ofType().post()
				.andFullUrl(oauthUrl)
				.andNoAccessToken()
				.and().withRequestBodyAsFormArguments(formData)
				.executeAndReturnContext();

		if (context.getActualReturnedStatus() != 200) {
			throw new Exception("Unable to retrieve Apigee CourseStructure Access Token for username " + username + " and environment " + envType);
		}

		ApigeeTokenObject tokenObject = (ApigeeTokenObject) context.getResponseAsDeserializedObject(ApigeeTokenObject.class);

		return tokenObject.getAccess_token();
	}

	/**
	 * Gets a PI access token in two requests. The first post carries the login form and must be
	 * answered with a redirect; the second post follows that redirect by hand so the session
	 * cookie can be attached.
	 */
	public String getApigeePiAccessToken(String username, String password, String clientId, String redirectUrl) throws Exception {

		UrlFactory urlFactory = new UrlFactory(envType);
		String loginSuccessUrl = urlFactory.getApigeePiLoginSuccessUrl();

		MultivaluedMap<String, String> formArguments = new MultivaluedMapImpl();
		formArguments.add("username", username);
		formArguments.add("password", password);
		formArguments.add("redirect_url", redirectUrl);
		formArguments.add("login_success_url", loginSuccessUrl);
		// Fixed scope and response_type values go with every login, while clientId and redirectUrl
		// come from the caller rather than from ApigeeClientIdFactory.
		formArguments.add("scope", "s2");
		formArguments.add("response_type", "code");
		formArguments.add("client_id", clientId);
		
		String url = urlFactory.getPiUserToSysApiBaseUrl() + "/login/credentials";
		
		// Redirects must stay disabled here; if the client followed the 302 itself, the status
		// check below would not see 302, and the Set-Cookie and Location headers would not be on
		// this context.
		SimpleRestRequestContext redirectContext = createRequest()
				.ofType().post()
				.andFullUrl(url)
				.andNoAccessToken()
				.and().withRequestBodyAsFormArguments(formArguments)
				.and().withFollowRedirectsDisabled()
				.executeAndReturnContext();

		if (redirectContext.getActualReturnedStatus() != 302) {
			throw new Exception("Initial request to url: " + url + " did not behave as expected, expected re-direct to occur with location, and set cookie headers.  Instead result was " + redirectContext.toString());
		}
		
		// keep only the name=value part of the session cookie
		String cookie = (String) redirectContext.getActualHeaders().getFirst("Set-Cookie");
		// For a header such as SID=abc; Path=/; HttpOnly only SID=abc is kept; if the 302 carries
		// no Set-Cookie header, getFirst yields null and this split throws NullPointerException.
		cookie = cookie.split(";")[0];
		
		// The Location value is used as given, as the full URL of the second request.
		String location = (String) redirectContext.getActualHeaders().getFirst("Location");
		
		// The second post sends an empty JSON object body with the session cookie and no access
		// token; a 200 reply carries the token object.
		SimpleRestRequestContext context = createRequest()
				.ofType().post()
				.andFullUrl(location)
				.andNoAccessToken()
				.and().withHeader("Cookie", cookie)
				.and().withRequestBody("{}")
				.executeAndReturnContext();

		if (context.getActualReturnedStatus() != 200) {
			throw new Exception("Unable to retrieve PI Apigee Access Token for user " + username);
		}
		
		ApigeeTokenObject token = context.getResponseAsDeserializedObject(ApigeeTokenObject.class);
		
		return token.getAccess_token();

	}
	
	/**
	 * Runs the same two-step exchange as getApigeePiAccessToken, with the same form fields and
	 * status checks, but returns the refresh_token field of the final response. The whole login is
	 * repeated, so calling both methods logs in twice.
	 */
	public String getApigeePiRefreshToken(String username, String password, String clientId, String redirectUrl) throws Exception {

		UrlFactory urlFactory = new UrlFactory(envType);
		String loginSuccessUrl = urlFactory.getApigeePiLoginSuccessUrl();

		MultivaluedMap<String, String> formArguments = new MultivaluedMapImpl();
		formArguments.add("username", username);
		formArguments.add("password", password);
		formArguments.add("redirect_url", redirectUrl);
		formArguments.add("login_success_url", loginSuccessUrl);
		formArguments.add("scope", "s2");
		formArguments.add("response_type", "code");
		formArguments.add("client_id", clientId);
		
		String url = urlFactory.getPiUserToSysApiBaseUrl() + "/login/credentials";
		
		SimpleRestRequestContext redirectContext = createRequest()
				.ofType().post()
				.andFullUrl(url)
				.andNoAccessToken()
				.and().withRequestBodyAsFormArguments(formArguments)
				.and().withFollowRedirectsDisabled()
				.executeAndReturnContext();

		if (redirectContext.getActualReturnedStatus() != 302) {
			throw new Exception("Initial request to url: " + url + " did not behave as expected, expected re-direct to occur with location, and set cookie headers.  Instead result was " + redirectContext.toString());
		}
		
		// keep only the name=value part of the session cookie
		String cookie = (String) redirectContext.getActualHeaders().getFirst("Set-Cookie");
		cookie = cookie.split(";")[0];
		
		String location = (String) redirectContext.getActualHeaders().getFirst("Location");
		
		SimpleRestRequestContext context = createRequest()
				.ofType().post()
				.andFullUrl(location)
				.andNoAccessToken()
				.and().withHeader("Cookie", cookie)
				.and().withRequestBody("{}")
				.executeAndReturnContext();

		if (context.getActualReturnedStatus() != 200) {
			throw new Exception("Unable to retrieve PI Apigee Refresh Token for user " + username);
		}
		
		ApigeeTokenObject token = context.getResponseAsDeserializedObject(ApigeeTokenObject.class);
		
		return token.getRefresh_token();

	}
	
	/**
	 * Posts a NewIdmTokenRequestObject, serialized by the builder, to the user-facing PI base URL.
	 * Unlike the OAuth calls, success here is 201, and the token is the data field of the response
	 * model.
	 */
	public String getIdmToken(String username, String password) throws Exception {
		
		UrlFactory urlFactory = new UrlFactory(envType);
		
		String url = urlFactory.getPiUserToSysApiBaseUrl() + "/tokens";
		
		NewIdmTokenRequestObject request = new NewIdmTokenRequestObject();
		request.userName = username;
		request.password = password;
		
		SimpleRestRequestContext context = createRequest()
			.ofType().post()
			.andFullUrl(url)
			.andNoAccessToken()
			.and().withRequestBodyFromObject(request)
			.executeAndReturnContext();
				
		if (context.getActualReturnedStatus() != 201) {
			throw new Exception("Unable to retrieve idm token for username " + username + " result was " + context.toString());
		}
		
		IdmTokenModel model = context.getResponseAsDeserializedObject(IdmTokenModel.class);
		
		return model.data;
		
	}

	/**
	 * Same as getIdmToken, except that the request goes to the system-to-system base URL from
	 * getPiSysToSysApiBaseUrlApex.
	 */
	public String getIdmTokenInternal(String username, String password) throws Exception {
		
		UrlFactory urlFactory = new UrlFactory(envType);
		
		String url = urlFactory.getPiSysToSysApiBaseUrlApex() + "/tokens";
		
		NewIdmTokenRequestObject request = new NewIdmTokenRequestObject();
		request.userName = username;
		request.password = password;
		
		SimpleRestRequestContext context = createRequest()
			.ofType().post()
			.andFullUrl(url)
			.andNoAccessToken()
			.and().withRequestBodyFromObject(request)
			.executeAndReturnContext();
				
		if (context.getActualReturnedStatus() != 201) {
			throw new Exception("Unable to retrieve idm token for username " + username + " result was " + context.toString());
		}
		
		IdmTokenModel model = context.getResponseAsDeserializedObject(IdmTokenModel.class);
		
		return model.data;
		
	}

	/**
	 * Returns a new builder on every call, so requests built by different methods share no headers
	 * or state.
	 */
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}


}
