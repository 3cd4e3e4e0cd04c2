package org.nordania.model.factories;

import org.nordania.common.exceptions.UnsupportedResourceTypeException;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Resource;

/**
 * Maps resource classes to their names and back.
 */
public final class ResourceFactory {

	private static final String BOOKMARK = "bookmark";

	private static final String PUBLICATION = "publication";

	private ResourceFactory() {
		// noop
	}

	/**
	 * @return "bookmark" for {@link Bookmark}, "publication" for {@link BibTex}
	 * @throws UnsupportedResourceTypeException for any other class
	 */
	public static String getResourceName(final Class<? extends Resource> resourceClass) {
		if (Bookmark.class.equals(resourceClass)) {
			return BOOKMARK;
		}
		if (BibTex.class.equals(resourceClass)) {
			return PUBLICATION;
		}
		throw new UnsupportedResourceTypeException("unsupported resource class " + resourceClass);
	}

	/**
	 * @return {@link Bookmark} for "bookmark", {@link BibTex} for "publication"
	 * @throws UnsupportedResourceTypeException for any other name
	 */
	public static Class<? extends Resource> getResourceClass(final String resourceName) {
		if (BOOKMARK.equals(resourceName)) {
			return Bookmark.class;
		}
		if (PUBLICATION.equals(resourceName)) {
			return BibTex.class;
		}
		throw new UnsupportedResourceTypeException("unsupported resource type " + resourceName);
	}
}
