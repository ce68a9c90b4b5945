package com.melvivik.qa.common.ziggyfw.utilities.oauth;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

/**
 * OAuth 1.0 helpers (RFC 5849): nonces, algorithm names, percent-encoding and the header.
 */
public class OAuthUtil {

	private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String generateNonce() {
		StringBuilder nonce = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			nonce.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
		}
		return nonce.toString();
	}

	/**
	 * @return the Java Mac name of an OAuth signature method, e.g. "HMAC-SHA1" gives "HmacSHA1".
	 */
	public static String mapToJava(String oauthAlgorithm) {
		return oauthAlgorithm.replace("HMAC-", "Hmac");
	}

	/**
	 * Percent-encodes as RFC 3986 asks: everything but unreserved characters.
	 */
	public static String percentEncode(String text) {
		StringBuilder encoded = new StringBuilder();
		for (byte b : (text == null ? "" : text).getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xFF);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0) {
				encoded.append(c);
			} else {
				encoded.append(String.format("%%%02X", b & 0xFF));
			}
		}
		return encoded.toString();
	}

	/**
	 * @return the Authorization header value over the oauth_* parameters.
	 */
	public static String constructAuthorizationHeader(String url, Map<String, String> orderedParams) {
		StringBuilder header = new StringBuilder("OAuth realm=\"").append(url).append('"');
		for (Map.Entry<String, String> entry : orderedParams.entrySet()) {
			if (entry.getKey().startsWith("oauth_")) {
				header.append(", ").append(percentEncode(entry.getKey())).append("=\"")
						.append(percentEncode(entry.getValue())).append('"');
			}
		}
		return header.toString();
	}
}
