package org.nordania.model.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.nordania.model.PersonName;

/**
 * Reads and writes person lists in the BibTeX form "Last, First and First Last".
 */
public final class PersonNameUtils {

	private static final String AND = " and ";

	private static final Pattern AND_PATTERN = Pattern.compile("\\s+and\\s+", Pattern.CASE_INSENSITIVE);

	private static final Pattern WHITESPACE = Pattern.compile("\\s+");

	private PersonNameUtils() {
		// noop
	}

	/**
	 * Parses persons separated by " and " (any case). Each is "Last, First", "First Middle Last"
	 * (the last word is the last name) or a single word (the last name); empty names are null.
	 * 
	 * @param persons the serialized persons, may be null
	 * @return a mutable list of the persons, empty for null or blank input
	 */
	public static List<PersonName> discoverPersonNamesIgnoreExceptions(final String persons) {
		final List<PersonName> names = new ArrayList<PersonName>();
		if (persons == null) {
			return names;
		}
		final String trimmed = persons.trim();
		if (trimmed.length() == 0) {
			return names;
		}
		for (final String part : AND_PATTERN.split(trimmed)) {
			final String person = part.trim();
			if (person.length() == 0) {
				continue;
			}
			final int comma = person.indexOf(',');
			if (comma >= 0) {
				names.add(new PersonName(emptyToNull(person.substring(comma + 1)), emptyToNull(person.substring(0, comma))));
			} else {
				final int lastSpace = lastWhitespace(person);
				if (lastSpace < 0) {
					names.add(new PersonName(null, person));
				} else {
					final String firstName = WHITESPACE.matcher(person.substring(0, lastSpace).trim()).replaceAll(" ");
					names.add(new PersonName(firstName, person.substring(lastSpace + 1)));
				}
			}
		}
		return names;
	}

	private static int lastWhitespace(final String string) {
		for (int i = string.length() - 1; i >= 0; i--) {
			if (Character.isWhitespace(string.charAt(i))) {
				return i;
			}
		}
		return -1;
	}

	private static String emptyToNull(final String string) {
		final String trimmed = string.trim();
		return trimmed.length() == 0 ? null : trimmed;
	}

	/**
	 * Same as {@link #serializePersonNames(List, boolean)} with "Last, First" names.
	 */
	public static String serializePersonNames(final List<PersonName> persons) {
		return serializePersonNames(persons, true);
	}

	/**
	 * Joins the persons with " and ". With lastFirstNames each is "Last, First", or "Last" without
	 * a first name ("Last," when the last name has several words, so that it reads back whole);
	 * otherwise each is "First Last".
	 * 
	 * @param persons the persons, may be null
	 * @param lastFirstNames true for "Last, First", false for "First Last"
	 * @return the serialized persons, "" for null or an empty list
	 */
	public static String serializePersonNames(final List<PersonName> persons, final boolean lastFirstNames) {
		if (persons == null) {
			return "";
		}
		final StringBuilder builder = new StringBuilder();
		for (final PersonName person : persons) {
			if (builder.length() > 0) {
				builder.append(AND);
			}
			final String firstName = person.getFirstName();
			final String lastName = person.getLastName() == null ? "" : person.getLastName();
			final boolean hasFirstName = firstName != null && firstName.length() > 0;
			if (lastFirstNames) {
				builder.append(lastName);
				if (hasFirstName) {
					builder.append(", ").append(firstName);
				} else if (lastWhitespace(lastName.trim()) >= 0) {
					builder.append(',');
				}
			} else {
				if (hasFirstName) {
					builder.append(firstName).append(' ');
				}
				builder.append(lastName);
			}
		}
		return builder.toString();
	}
}
