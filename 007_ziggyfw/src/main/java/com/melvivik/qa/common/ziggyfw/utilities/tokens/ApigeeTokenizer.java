/*
 * Gets access tokens for system and user entities and stores each token, with its creation and
 * expiry times, on the entity. makeToken picks the path by entity type, and both paths depend on
 * getTokenContext() being set. System entities go through the rest context from
 * createNewRestContext: a form POST with Basic credentials and a client_credentials grant, run by
 * the inherited restExecutionDriver. User entities fill in an HTML login form with HtmlUnit at a
 * URL built from configuration under the UserToSystem namespace, and the JSON reply is parsed with
 * json-simple. Both paths store the token with a "Bearer " prefix.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlPasswordInput;
import com.gargoylesoftware.htmlunit.html.HtmlSubmitInput;
import com.gargoylesoftware.htmlunit.html.HtmlTextInput;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.JwtUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.SystemEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.UserEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.http.message.BasicHeader;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Tokenizer will retrieve tokens for systems and users from Apigee.
 *
 */
public class ApigeeTokenizer extends JwtTokenizer {

	private Logger logger = LoggerFactory.getLogger(ApigeeTokenizer.class);
	/**
	 * Root configuration namespace: system requests add SystemToSystem/HttpContext under it, and
	 * user logins read UserToSystem.
	 */
	private String ApigeeTokenizerNS = "Tokenizers/ApigeeTokenizer";

	public ApigeeTokenizer(Injector injector, EntityManager entityManager, TokenEntity globalEntity) {
		this(injector, entityManager);
		setGlobalEntity(globalEntity);
	}

	@Inject
	public ApigeeTokenizer(Injector injector, EntityManager entityManager) {
		// makeSystemToken reads this header name back through getTokenHeaderName to send the Basic
		// credentials.
		super(injector, entityManager, "Authorization"); // Apigee uses 'Authorization' header for Token
	}

	/**
	 * Leaves injector and entityManager null, but createNewRestContext calls injectMembers on the
	 * injector, so that path needs one of the other constructors.
	 */
	public ApigeeTokenizer() {
		this(null, null);
	}

	/**
	 * The rest context to be used to make a system access token.
	 */
	@Override
	protected ValidatableRestContext createNewRestContext(
			ValidatableRestContextFactory validatableRestContextFactory) {
		// Asking for JSONValidatable lets makeSystemToken cast getReturnedObject and read
		// access_token and expires_in from it.
		ValidatableRestContext context = validatableRestContextFactory.createValidatableRestContext(JSONValidatable.class);
		context.addConfigNamespace(ApigeeTokenizerNS + "/SystemToSystem/HttpContext");
		injector.injectMembers(context);
		context.setRequestMethod("POST");
		context.setRequestContentType("application/x-www-form-urlencoded");
		return context;
	}

	@Override
	public void makeToken(HttpContext context, TokenEntity entity) throws Exception{
		// With no token context this only logs and returns, and the entity is left unchanged.
		if (getTokenContext() == null) {
			logger.warn("ApigeeTokenizer does not have enough information to generate a token!");
			logger.debug("ApigeeTokenizer's context is null!");
		} else if (entity instanceof SystemEntity){
			logger.info("Making a new system Apigee token for " + entity.getId());
			makeSystemToken((SystemEntity)entity);
		} else if (entity instanceof UserEntity) {
			logger.info("Making a new user Apigee token for " + entity.getId());
			makeUserToken((UserEntity)entity);
		} else {
			// Entities of any other type, or null, are only logged; no exception is thrown.
			logger.error("ApigeeTokenizer cannot tokenize with this entity.");
			if (logger.isDebugEnabled()) {
				String ent = CommonToStringBuilder.toString(entity);
				logger.debug("Wrong Entity: " + ent);
			}
		}
	}

	/**
	 * Gets a token for a system.
	 * 
	 * @param entity System entity to get token for.
	 * @throws Exception
	 */
	private void makeSystemToken(SystemEntity entity) throws Exception {
		ValidatableRestContext restContext = getTokenContext();

		// Example: id "app" and secret "s3" give "app:s3", which becomes the header value "Basic
		// YXBwOnMz".
		String cs = entity.getId() + ":" + entity.getSecret();
		String base64Encoded = DatatypeConverter.printBase64Binary(cs.getBytes("UTF-8"));
		restContext.putRequestHeader(new BasicHeader(getTokenHeaderName(), "Basic " + base64Encoded));

		// This form-encoded body matches the content type set in createNewRestContext.
		restContext.setRequestBody("grant_type=client_credentials");

		try {
			// A failed request is logged and rethrown before the entity is touched.
			restExecutionDriver.execute(restContext);
		} catch (Exception e) {
			logger.error("Tokenizer Error: Authorization request to Apigee failed! IS APIGEE DOWN?");
			throw e;
		}

		try {
			JSONValidatable response = (JSONValidatable) restContext.getReturnedObject();
			String token = (String) response.get("access_token");

			//added bearer
			entity.setAccessToken("Bearer " + token);
			if(logger.isInfoEnabled()){
				logger.info("Access token received.");
			}
			
			// The system path expects expires_in as a Long; a reply holding it as text fails the
			// cast and lands in the catch. With 3600, the expiry is one hour after now.
			Integer expiresIn = ((Long) response.get("expires_in")).intValue();
			Date expireDate = DateUtils.addSeconds(new Date(), expiresIn);
			entity.setTokenExpireTime(expireDate);
			entity.setTokenCreatedTime(new Date());
			if(logger.isTraceEnabled()){
				logger.trace("Completed TokenEntity: " + CommonToStringBuilder.toString(entity, ToStringStyle.MULTI_LINE_STYLE));
			}

		} catch (Exception e) {
			if (logger.isDebugEnabled()) {
				String ent = CommonToStringBuilder.toString(entity);
				logger.debug("ApigeeTokenizer could not get a new token for Entity: " + ent);				
				logger.debug(e.getMessage());
			}
			// On any failure after the request, all three token fields are cleared so no stale
			// token stays on the entity, and then the exception is rethrown.
			entity.setAccessToken(null);
			entity.setTokenCreatedTime(null);
			entity.setTokenExpireTime(null);
			throw e;
		}
	}

	/**
	 * Gets a token for a user.
	 * 
	 * @param entity User entity to get token for.
	 * @throws Exception
	 */
	private void makeUserToken(UserEntity entity) throws Exception {
		// This is null if the URI could not be built; the error was already logged there.
		URL url = getUserTokenURL();

		// try-with-resources closes the client. The outer catch wraps every exception, including
		// the status errors thrown below, in a new Exception with the original as its cause.
		try (WebClient wc = getWebClient()) {
			WebResponse response;
			try {
				HtmlPage page = wc.getPage(url); 
				// The login page must have a form named "login" with "username" and "password"
				// inputs and a submit input whose value is "Login".
				HtmlForm form = page.getFormByName("login");

				HtmlTextInput usernameInput = form.getInputByName("username");
				HtmlPasswordInput passwordInput = form.getInputByName("password");
				HtmlSubmitInput submitInput = form.getInputByValue("Login");

				usernameInput.setValueAttribute(entity.getUsername());
				passwordInput.setValueAttribute(entity.getPassword());

				Page returnPage = submitInput.click();

				response = returnPage.getWebResponse();

			} catch (IOException ioException) {
				logger.error("Tokenizer Error: Authorization request to Apigee failed! IS APIGEE DOWN?");
				throw ioException;
			}

			// Only 400, 500 and 404 are rejected here; any other status goes on to JSON parsing.
			if (response.getStatusCode() == 400 || response.getStatusCode() == 500) {
				throw new Exception(String.format("Apigee Login Page provided by PI is DOWN!\n Status Code: %d\nStatus Message: %s", 
						response.getStatusCode(), response.getStatusMessage()));
			} else if (response.getStatusCode() == 404) {
				throw new Exception("The username and password combination is NOT valid!");
			}

			String responseString = response.getContentAsString();

			JSONParser jsonParser = new JSONParser();
			JSONObject jsonObject = (JSONObject) jsonParser.parse(responseString);

			String accessToken = (String) jsonObject.get("access_token");
			if(logger.isInfoEnabled()){
				logger.info("Access token received.");
			}
			String refreshToken = (String) jsonObject.get("refresh_token");

			// Unlike the system path, expires_in is expected here as a string and parsed. A
			// numeric value fails the cast and is wrapped by the outer catch.
			Long expireTime = Long.parseLong((String) jsonObject.get("expires_in"));
			Date expireDate = DateUtils.addSeconds(new Date(), expireTime.intValue());

			entity.setAccessToken("Bearer " + accessToken);
			entity.setRefreshToken(refreshToken);
			entity.setTokenCreatedTime(new Date());
			entity.setTokenExpireTime(expireDate);

			// For JWT users the consumer is built once, on first need, and then the token's claims
			// are read into the entity.
			if (entity instanceof JwtUserEntity) {
				if (jwtConsumer == null) {
					buildJwtConsumer();
				}
				consumeJwt((JwtUserEntity) entity);
			}
			if(logger.isTraceEnabled()){
				logger.trace("Completed TokenEntity: " + CommonToStringBuilder.toString(entity, ToStringStyle.MULTI_LINE_STYLE));
			}
		}catch (Exception e) {
			throw new Exception("ApigeeTokenizer failed to get the user's token. The username and password combination maybe WRONG!", e);
		}
	}

	/**
	 * Creates a new WebClient for one user login, which closes it.
	 * 
	 * @return WebClient, through the token context's proxy when it names one.
	 */
	private WebClient getWebClient() {
		// Routes the login through the host and port of the token context's proxy when one is set.
		if (getTokenContext().getProxy() != null) {
			return new WebClient(BrowserVersion.getDefault(),
					getTokenContext().getProxy().getHostName(), getTokenContext().getProxy().getPort());
		}
		return new WebClient();
	}

	/**
	 * Creates the URL used to make requests for user tokens.
	 * 
	 * @return Url for making user token requests.
	 */
	private URL getUserTokenURL() {
		Configuration configuration = getTokenContext().getConfiguration();
		String ns = ApigeeTokenizerNS + "/UserToSystem";

		String scheme = configuration.getString(ns, "requestScheme", "http");
		String host = configuration.getString(ns, "host", "auth-host.example");
		// The default port of -1 makes URI leave the port out, so the scheme's default port is
		// used.
		int port = configuration.getInt(ns, "port", -1);
		String path = configuration.getString(ns, "path", "/pioauth-int/authorize");
		String queryString = getQueryString();
		URL url = null;

		try {
			// The multi-argument URI constructor quotes characters that are illegal in the query.
			// On failure the error is logged and null is returned, not thrown.
			url = (new URI(scheme, null, host, port, path, queryString, null)).toURL();
		} catch (Exception e) {
			logger.error("Apigee Tokenizer was unable to construct the URI to make a user token.");
			logger.error(e.getMessage());
		}
		
		return url;
	}

	/**
	 * Generates the query string needed for making a user token request.
	 * 
	 * @return String of query params.
	 */
	private String getQueryString() {
		Configuration configuration = getTokenContext().getConfiguration();
		String ns = ApigeeTokenizerNS + "/UserToSystem";
		String clientId = configuration.getString(ns, "client_id", "");
		// state and scope are appended only when they are not blank. client_id, redirect_url and
		// response_type are always sent, even when empty. Example: client_id "abc" with the other
		// defaults gives "client_id=abc&redirect_url=&response_type=code".
		String state = configuration.getString(ns, "state", null);
		String scope = configuration.getString(ns, "scope", null);
		String redirectUrl = configuration.getString(ns, "redirect_url", "");
		String responseType = configuration.getString(ns, "response_type", "code");
		
		StringBuilder querySB = new StringBuilder();

		querySB.append("client_id=");
		querySB.append(clientId);

		if (StringUtils.isNotBlank(state)) {
			querySB.append("&state=");
			querySB.append(state);
		}

		if (StringUtils.isNotBlank(scope)) {
			querySB.append("&scope=");
			querySB.append(scope);
		}

		querySB.append("&redirect_url=");
		querySB.append(redirectUrl);

		querySB.append("&response_type=");
		querySB.append(responseType);

		return querySB.toString();
	}
}
