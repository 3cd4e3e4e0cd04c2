/*
 * Holds a first and a last name, each possibly null; equality and hashing compare both parts
 * exactly, with case counting, and toString renders the "Last, First" form.
 */
package org.nordania.model;

/**
 * The name of an author or editor.
 */
public class PersonName {

	private String firstName;

	private String lastName;

	public PersonName() {
		// noop
	}

	public PersonName(final String firstName, final String lastName) {
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PersonName)) {
			return false;
		}
		final PersonName other = (PersonName) obj;
		return equal(this.firstName, other.firstName) && equal(this.lastName, other.lastName);
	}

	private static boolean equal(final String a, final String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		final int first = this.firstName == null ? 0 : this.firstName.hashCode();
		final int last = this.lastName == null ? 0 : this.lastName.hashCode();
		// Weighting the first name by 31 keeps swapped names apart: ("A", "B") and ("B", "A") give
		// different hashes.
		return 31 * first + last;
	}

	/**
	 * @return "Last, First", or just "Last" without a first name
	 */
	@Override
	public String toString() {
		final String last = this.lastName == null ? "" : this.lastName;
		// An empty first name is treated like a missing one, so ("", "Lovelace") prints
		// "Lovelace"; a missing last name with the first name "Ada" prints ", Ada".
		if (this.firstName == null || this.firstName.length() == 0) {
			return last;
		}
		return last + ", " + this.firstName;
	}
}
