/*
 * Maps users to user elements: a name attribute plus an optional groups element with one group
 * child per group. readItem walks the user's children with nextChild and, inside groups, runs a
 * second nextChild loop at the groups depth. writeItem writes the groups element only when the
 * list is non-empty and marks it with start and end.
 */
package org.nordania.android.service.utils;

import java.io.IOException;
import java.util.List;

import org.nordania.model.Group;
import org.nordania.model.User;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes users: a single user with its groups, or a list of users.
 */
public class UserRenderer extends AbstractRenderer<User> {

	private static final String USER = "user";

	private static final String GROUPS = "groups";

	private static final String GROUP = "group";

	@Override
	protected String getListElementName() {
		return "users";
	}

	@Override
	protected String getItemElementName() {
		return USER;
	}

	@Override
	protected User readItem(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final User user = new User(attribute(parser, "name"));
		final int depth = parser.getDepth();
		// Children other than groups are passed over, since only groups elements are entered.
		while (nextChild(parser, depth)) {
			if (GROUPS.equals(parser.getName())) {
				final int groupsDepth = parser.getDepth();
				// The inner loop ends on the groups end tag, and the outer loop then continues
				// with the user's next child.
				while (nextChild(parser, groupsDepth)) {
					if (GROUP.equals(parser.getName())) {
						user.getGroups().add(new Group(attribute(parser, "name")));
					}
				}
			}
		}
		return user;
	}

	@Override
	protected void writeItem(final XmlSerializer serializer, final User user) throws IOException {
		serializer.startTag(null, USER);
		attribute(serializer, "name", user.getName());
		final List<Group> groups = user.getGroups();
		// A null or empty group list writes no groups element.
		if (groups != null && !groups.isEmpty()) {
			serializer.startTag(null, GROUPS);
			serializer.attribute(null, "start", "0");
			// With three groups this writes start="0" end="3", the same paging form that
			// writeListAttributes uses for lists.
			serializer.attribute(null, "end", Integer.toString(groups.size()));
			for (final Group group : groups) {
				serializer.startTag(null, GROUP);
				attribute(serializer, "name", group.getName());
				serializer.endTag(null, GROUP);
			}
			serializer.endTag(null, GROUPS);
		}
		serializer.endTag(null, USER);
	}
}
