package org.nordania.android.utils;

import android.net.Uri;

/**
 * Builds content URIs with string ids and query parameters.
 */
public final class ContentUrisUtils {

	private ContentUrisUtils() {
		// noop
	}

	/**
	 * @return the uri with the id appended as a path segment (encoded)
	 */
	public static Uri withAppendedId(final Uri uri, final String id) {
		return uri.buildUpon().appendPath(id).build();
	}

	/**
	 * Appends the query parameter (encoded) to the builder.
	 * 
	 * @return the builder
	 */
	public static Uri.Builder appendParam(final Uri.Builder builder, final String name, final String value) {
		return builder.appendQueryParameter(name, value);
	}

	/**
	 * @return the uri with the query parameter (encoded) appended
	 */
	public static Uri withAppendedParam(final Uri uri, final String name, final String value) {
		return appendParam(uri.buildUpon(), name, value).build();
	}
}
