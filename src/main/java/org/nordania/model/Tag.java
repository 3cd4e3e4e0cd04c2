package org.nordania.model;

/**
 * A tag; tags are equal by name.
 */
public class Tag {

	private String name;

	/** the number of the user's posts that carry the tag */
	private int usercount;

	public Tag() {
		// noop
	}

	public Tag(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public int getUsercount() {
		return this.usercount;
	}

	public void setUsercount(final int usercount) {
		this.usercount = usercount;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Tag)) {
			return false;
		}
		final String otherName = ((Tag) obj).name;
		return this.name == null ? otherName == null : this.name.equals(otherName);
	}

	@Override
	public int hashCode() {
		return this.name == null ? 0 : this.name.hashCode();
	}
}
