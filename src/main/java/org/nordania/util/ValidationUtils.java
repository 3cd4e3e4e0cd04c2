package org.nordania.util;

import java.util.Collection;

/**
 * Checks whether values are present.
 */
public final class ValidationUtils {

	private ValidationUtils() {
		// noop
	}

	/**
	 * @return true if the string is not null and not blank after trimming
	 */
	public static boolean present(final String string) {
		return string != null && string.trim().length() > 0;
	}

	/**
	 * @return true if the collection is not null and not empty
	 */
	public static boolean present(final Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	/**
	 * @return true if the object is not null
	 */
	public static boolean present(final Object object) {
		return object != null;
	}
}
