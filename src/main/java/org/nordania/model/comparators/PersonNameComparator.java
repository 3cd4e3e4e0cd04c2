/*
 * compare checks the two persons for null first, then hands each name part to a null-tolerant
 * helper, so the first names are compared only when the last names tie.
 */
package org.nordania.model.comparators;

import java.io.Serializable;
import java.util.Comparator;

import org.nordania.model.PersonName;

/**
 * Orders person names by last name, then first name, ignoring case; nulls come first.
 */
public class PersonNameComparator implements Comparator<PersonName>, Serializable {

	private static final long serialVersionUID = 3127810945326371042L;

	@Override
	public int compare(final PersonName o1, final PersonName o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}
		final int last = compare(o1.getLastName(), o2.getLastName());
		if (last != 0) {
			return last;
		}
		return compare(o1.getFirstName(), o2.getFirstName());
	}

	private static int compare(final String s1, final String s2) {
		if (s1 == null) {
			return s2 == null ? 0 : -1;
		}
		if (s2 == null) {
			return 1;
		}
		// Case is ignored, so "smith" and "Smith" tie and the first names decide; two such persons
		// can still be unequal under PersonName.equals.
		return s1.compareToIgnoreCase(s2);
	}
}
