/*
 * Names a group of users; equality and hashing both use only the name, so two instances with the
 * same name, or both without one, count as one entry in sets and maps.
 */
package org.nordania.model;

/**
 * A group of users; groups are equal by name.
 */
public class Group {

	private String name;

	public Group() {
		// noop
	}

	public Group(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Group)) {
			return false;
		}
		final String otherName = ((Group) obj).name;
		return this.name == null ? otherName == null : this.name.equals(otherName);
	}

	@Override
	public int hashCode() {
		return this.name == null ? 0 : this.name.hashCode();
	}
}
