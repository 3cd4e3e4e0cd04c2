package org.nordania.android.utils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.nordania.model.Group;
import org.nordania.model.Tag;

/**
 * Converts tags and groups to and from the space-separated strings stored in the database and the
 * preferences.
 */
public final class ModelUtils {

	private static final String SEPARATOR = " ";

	private ModelUtils() {
		// noop
	}

	/**
	 * @return the tags named in the space-separated string (empty parts skipped); empty for null
	 */
	public static Set<Tag> convertToTags(final String tags) {
		final Set<Tag> result = new LinkedHashSet<Tag>();
		if (tags != null) {
			for (final String name : tags.split(SEPARATOR)) {
				if (name.length() > 0) {
					result.add(new Tag(name));
				}
			}
		}
		return result;
	}

	/**
	 * @return the tag names joined by " "; "" for none
	 */
	public static String convertTags(final Set<Tag> tags) {
		final StringBuilder builder = new StringBuilder();
		if (tags != null) {
			for (final Tag tag : tags) {
				append(builder, tag.getName());
			}
		}
		return builder.toString();
	}

	/**
	 * @return the group names joined by " "; "" for none
	 */
	public static String convertGroups(final List<Group> groups) {
		final StringBuilder builder = new StringBuilder();
		if (groups != null) {
			for (final Group group : groups) {
				append(builder, group.getName());
			}
		}
		return builder.toString();
	}

	private static void append(final StringBuilder builder, final String name) {
		if (builder.length() > 0) {
			builder.append(SEPARATOR);
		}
		builder.append(name);
	}
}
