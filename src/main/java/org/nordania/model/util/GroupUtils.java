package org.nordania.model.util;

import org.nordania.model.Group;

/**
 * The special groups every user has.
 */
public final class GroupUtils {

	/** named as in the visibility_options_internal array */
	private static final String PUBLIC = "public";

	private static final String PRIVATE = "private";

	private GroupUtils() {
		// noop
	}

	/**
	 * @return a new group "public": visible to everybody
	 */
	public static Group getPublicGroup() {
		return new Group(PUBLIC);
	}

	/**
	 * @return a new group "private": visible to the owner only
	 */
	public static Group getPrivateGroup() {
		return new Group(PRIVATE);
	}
}
