package org.nordania.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for URLs.
 */
public final class UrlUtils {

	private static final String UTF_8 = "UTF-8";

	private UrlUtils() {
		// noop
	}

	/**
	 * URL-encodes the string as UTF-8.
	 * 
	 * @param string the string to encode
	 * @return the encoded string, null for null
	 */
	public static String safeURIEncode(final String string) {
		if (string == null) {
			return null;
		}
		try {
			return URLEncoder.encode(string, UTF_8);
		} catch (final UnsupportedEncodingException e) {
			// every Java platform supports UTF-8
			throw new IllegalStateException(e);
		}
	}
}
