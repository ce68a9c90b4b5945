package com.melvivik.qa.common.ziggyfw.utilities;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * Builds URIs from their parts. Text that is legal in a URI, existing percent escapes included,
 * is kept as given; only characters that a URI cannot hold are percent-encoded.
 */
public class UrlUtil {

	private static final String LEGAL = "-._~!$&'()*+,;=:@/?";

	public static URI createUriFrom(String scheme, String userInfo, String host, int port, String path,
			String query, String fragment) throws URISyntaxException {
		return new URI(createUriString(scheme, userInfo, host, port, path, query, fragment));
	}

	public static String createUriString(String scheme, String userInfo, String host, int port, String path,
			String query, String fragment) {
		StringBuilder uri = new StringBuilder();
		uri.append(scheme).append("://");
		if (userInfo != null) {
			// Inside userinfo an @ would end the part early, so it is escaped even though LEGAL
			// lets it through elsewhere.
			uri.append(quote(userInfo).replace("@", "%40")).append('@');
		}
		uri.append(host);
		if (port != -1) {
			uri.append(':').append(port);
		}
		if (path != null) {
			uri.append(quote(path));
		}
		if (query != null) {
			uri.append('?').append(quote(query));
		}
		if (fragment != null) {
			uri.append('#').append(quote(fragment));
		}
		return uri.toString();
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder();
		for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
			int c = text.codePointAt(i);
			// A non-ASCII letter such as é fails the c < 128 test and is encoded as its UTF-8
			// bytes, %C3%A9. A valid %XX passes through unchanged, while a lone % becomes %25.
			if ((c < 128 && Character.isLetterOrDigit(c)) || LEGAL.indexOf(c) >= 0 || isEscape(text, i)) {
				quoted.appendCodePoint(c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
					quoted.append(String.format("%%%02X", b));
				}
			}
		}
		return quoted.toString();
	}

	private static boolean isEscape(String text, int i) {
		return text.charAt(i) == '%' && i + 2 < text.length()
				&& Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0;
	}
}
