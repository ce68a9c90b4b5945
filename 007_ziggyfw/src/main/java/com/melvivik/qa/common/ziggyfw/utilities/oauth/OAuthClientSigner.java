package com.melvivik.qa.common.ziggyfw.utilities.oauth;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Builds OAuth 1.0 signed parameter maps, Authorization headers and URLs. Instance methods pass
 * the stored secret, algorithm and token to the static forms.
 */
public class OAuthClientSigner {

	private static final String OAUTH_VERSION = "1.0";

	private String secret;
	private String algorithm;
	private String token;

	/**
	 * This is like addOauthToParameters but it signs the body of the message
	 * too.
	 * 
	 * @param secret
	 * @param algorithm
	 * @param method
	 * @param url
	 * @param parameters
	 * @param token
	 * @param consumerKey
	 * @param messageBody
	 * @return parameters including the oauth properties and signature.
	 * @throws Exception
	 */
	public static Map<String, String> addOauthWithBodyToParameters(String secret, String algorithm, String method, String url,
			Map<String, String> parameters, String token, String consumerKey, String messageBody) throws Exception {

		// Copying into a TreeMap leaves the caller's map unchanged and sorts parameters by key. A
		// TreeMap rejects null keys, so a null key in parameters throws NullPointerException.
		TreeMap<String, String> orderedParams;
		if (parameters != null) {
			orderedParams = new TreeMap<String, String>(parameters);
		} else {
			orderedParams = new TreeMap<String, String>();
		}

		// The oauth_* entries overwrite any caller parameter with the same name.
		orderedParams.put("oauth_consumer_key", consumerKey);
		if (token != null) {
			orderedParams.put("oauth_token", token);
		}
		orderedParams.put("oauth_signature_method", algorithm);
		// The timestamp is in whole seconds. For example, 1234567890123 ms becomes "1234567890".
		orderedParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
		// A fresh nonce on every call means identical inputs still give different signatures.
		orderedParams.put("oauth_nonce", OAuthUtil.generateNonce());
		orderedParams.put("oauth_version", OAUTH_VERSION);

		OAuthMessageSigner oms = new OAuthMessageSigner();
		// The signature is computed before oauth_signature is added, so it never covers itself.
		String signature = oms.signWithBodyHash(secret, OAuthUtil.mapToJava(algorithm), method, url, orderedParams, messageBody);

		orderedParams.put("oauth_signature", signature);
		// Returns the TreeMap itself, so callers iterate in key order.
		return (Map) orderedParams;
	}

	public OAuthClientSigner() {

	}

	public OAuthClientSigner(String secret, String algorithm, String token) {
		this.secret = secret;
		this.algorithm = algorithm;
		this.token = token;
	}

	/**
	 * This will take a signing key, signing method, http method, raw url,
	 * request parameters, and genarate the OAuth Authorization header
	 * 
	 * @param method
	 * @param url
	 * @param parameters
	 * @param consumerKey
	 * @return the OAuth Authorization header.
	 * @throws Exception
	 */
	public String constructSignedAuthorizationHeader(String method, String url, Map<String, String> parameters, String consumerKey) throws Exception {

		// Uses the fields from the three-argument constructor or the setters. With the no-arg
		// constructor and no setters, secret, algorithm and token are all null.
		return constructSignedAuthorizationHeader(secret, algorithm, method, url, parameters, token, consumerKey);

	}

	public static final String constructSignedAuthorizationHeader(String secret, String algorithm, String method, String url,
			Map<String, String> parameters, String token, String consumerKey) throws Exception {

		Map<String, String> orderedParams = addOauthToParameters(secret, algorithm, method, url, parameters, token, consumerKey);
		return OAuthUtil.constructAuthorizationHeader(url, orderedParams);
	}

	/**
	 * This is almost like constructSignedAuthorizationHeader. Instead of
	 * generating the Authorization header, we add the parameters in as request
	 * parameters. This is so you can avoid using the custom "Authorization"
	 * header.
	 * 
	 * @param method
	 * @param url
	 * @param parameters
	 * @return parameters including the oauth properties and signature.
	 * @throws Exception
	 */
	public static Map<String, String> addOauthToParameters(String secret, String algorithm, String method, String url, Map<String, String> parameters,
			String token, String consumerKey) throws Exception {

		// Same steps as addOauthWithBodyToParameters, but it signs without a message body.
		TreeMap<String, String> orderedParams;
		if (parameters != null) {
			orderedParams = new TreeMap<String, String>(parameters);
		} else {
			orderedParams = new TreeMap<String, String>();
		}

		orderedParams.put("oauth_consumer_key", consumerKey);
		// With a null token, oauth_token is left out entirely rather than sent empty.
		if (token != null) {
			orderedParams.put("oauth_token", token);
		}
		orderedParams.put("oauth_signature_method", algorithm);
		orderedParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
		orderedParams.put("oauth_nonce", OAuthUtil.generateNonce());
		orderedParams.put("oauth_version", OAUTH_VERSION);

		OAuthMessageSigner oms = new OAuthMessageSigner();
		// The signature is computed before oauth_signature is added, so it never covers itself.
		String signature = oms.sign(secret, OAuthUtil.mapToJava(algorithm), method, url, orderedParams);

		orderedParams.put("oauth_signature", signature);
		return (Map) orderedParams;
	}

	/**
	 * This will take an existing object and add in the oauth related properties
	 * necessary to perform a transaction. This will return a map where you can
	 * iterate through it and build your own request query string if necessary.
	 * 
	 * @param method
	 *            POST,GET,UPDATE
	 * @param url
	 *            the full resource url
	 * @param parameters
	 *            any query ?bla=xyz&foo=ab+13 style parameters
	 * @return parameters including the oauth properties and signature.
	 * @throws Exception
	 */
	public Map<String, String> addOauthToParameters(String method, String url, Map<String, String> parameters, String consumerKey) throws Exception {
		return addOauthToParameters(secret, algorithm, method, url, parameters, token, consumerKey);

	}

	/**
	 * Combines addOauthToParameters with URL encoding to build an oauth signed
	 * url with parameters URL encoded.
	 * 
	 * @param method
	 *            POST,GET, PUT, whatever
	 * @param url
	 *            your full url
	 * @param parameters
	 *            what ever you might need foo &amp; bar
	 * @return the signed url.
	 * @throws Exception
	 */
	public String makeUrl(String method, String url, Map<String, String> parameters, String consumerKey) throws Exception {
		return makeUrl(secret, algorithm, method, url, parameters, token, consumerKey);
	}

	/**
	 * This static form allows you to pass in the params, so you don't have to
	 * initialize this clazz.
	 * 
	 * @param secret
	 * @param algorithm
	 * @param method
	 * @param url
	 * @param parameters
	 * @return the signed url.
	 * @throws Exception
	 */
	public static String makeUrl(String secret, String algorithm, String method, String url, Map<String, String> parameters, String token,
			String consumerKey) throws Exception {
		// Parameters come back in key order, so the query string is sorted by name.
		Map params = addOauthToParameters(secret, algorithm, method, url, parameters, token, consumerKey);

		boolean first = true;
		StringBuilder sb = new StringBuilder();

		sb.append(url);
		sb.append("?");

		Set entries = params.entrySet();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();

			// Adds "&" only between pairs, never before the first.
			if (!first)
				sb.append("&");
			else
				first = false;

			sb.append((String) entry.getKey());
			// Keys are appended as they are. Values are form-encoded, so a space becomes "+". A
			// null or empty value leaves a bare key with no "=". For example, {a="x y", b=""}
			// gives "a=x+y&b".
			if (entry.getValue() != null && ((String) entry.getValue()).length() > 0) {
				sb.append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
		}

		return sb.toString();
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
