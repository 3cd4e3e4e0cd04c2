package org.nordania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the service; users are equal by name.
 */
public class User {

	private String name;

	private List<Group> groups = new ArrayList<Group>();

	public User() {
		// noop
	}

	public User(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the groups the user is a member of; an empty list until set
	 */
	public List<Group> getGroups() {
		return this.groups;
	}

	public void setGroups(final List<Group> groups) {
		this.groups = groups;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof User)) {
			return false;
		}
		final String otherName = ((User) obj).name;
		return this.name == null ? otherName == null : this.name.equals(otherName);
	}

	@Override
	public int hashCode() {
		return this.name == null ? 0 : this.name.hashCode();
	}
}
