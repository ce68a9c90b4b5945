/*
 * Builds the OAuth signature base string from the upper-cased method, the encoded URL and the
 * parameters sorted by key. It then signs that string with the named Java MAC algorithm, keyed by
 * the encoded consumer secret followed by &. signWithBodyHash first adds the body hash to the
 * caller's map.
 */
package com.melvivik.qa.common.ziggyfw.utilities.oauth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Computes OAuth 1.0 HMAC signatures (RFC 5849 section 3.4) with no token secret.
 */
public class OAuthMessageSigner {

	public String sign(String consumerSecret, String javaAlgorithm, String method, String url, Map<String, String> params) throws Exception {
		StringBuilder normalized = new StringBuilder();
		// Copying into a TreeMap sorts by key without reordering the caller's map. For example,
		// {b=2, a=1} normalizes to a=1&b=2.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (normalized.length() > 0) {
				normalized.append('&');
			}
			normalized.append(OAuthUtil.percentEncode(entry.getKey())).append('=').append(OAuthUtil.percentEncode(entry.getValue()));
		}
		String baseString = method.toUpperCase() + "&" + OAuthUtil.percentEncode(url) + "&" + OAuthUtil.percentEncode(normalized.toString());
		// The trailing & stands before an empty token secret, so the secret abc gives the key
		// abc&.
		String key = OAuthUtil.percentEncode(consumerSecret) + "&";

		Mac mac = Mac.getInstance(javaAlgorithm);
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), javaAlgorithm));
		return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Adds oauth_body_hash (base64 of the SHA-1 of the body) to the params, then signs them.
	 */
	public String signWithBodyHash(String consumerSecret, String javaAlgorithm, String method, String url, Map<String, String> params,
			String messageBody) throws Exception {
		byte[] body = (messageBody == null ? "" : messageBody).getBytes(StandardCharsets.UTF_8);
		// The put changes the caller's map, and its oauth_ prefix means
		// constructAuthorizationHeader would also include it. A null body hashes as an empty one.
		params.put("oauth_body_hash", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(body)));
		return sign(consumerSecret, javaAlgorithm, method, url, params);
	}
}
