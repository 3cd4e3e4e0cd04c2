package org.nordania.model.util;

import java.util.regex.Pattern;

/**
 * Helpers for BibTeX values.
 */
public final class BibTexUtils {

	/** an accent command on a letter, e.g. \"a or \"{a} */
	private static final Pattern ACCENT = Pattern.compile("\\\\[^a-zA-Z\\s]\\s*\\{?\\s*([a-zA-Z])\\s*\\}?");

	/** an escaped special character, e.g. \& */
	private static final Pattern ESCAPED = Pattern.compile("\\\\([^a-zA-Z\\s])");

	/** a command word, e.g. \emph */
	private static final Pattern COMMAND = Pattern.compile("\\\\[a-zA-Z]+\\s*");

	private static final Pattern BRACES = Pattern.compile("[{}]");

	private static final Pattern WHITESPACE = Pattern.compile("\\s+");

	private BibTexUtils() {
		// noop
	}

	/**
	 * Takes the BibTeX markup off a value, for sorting: accent commands become their letter,
	 * escaped characters themselves, other commands and braces go, "~" becomes a space, and
	 * whitespace is collapsed and trimmed.
	 * 
	 * @param bibtex the BibTeX value
	 * @return the plain value, null for null
	 */
	public static String cleanBibTex(final String bibtex) {
		if (bibtex == null) {
			return null;
		}
		String clean = ACCENT.matcher(bibtex).replaceAll("$1");
		clean = ESCAPED.matcher(clean).replaceAll("$1");
		clean = COMMAND.matcher(clean).replaceAll("");
		clean = BRACES.matcher(clean).replaceAll("");
		clean = clean.replace('~', ' ');
		return WHITESPACE.matcher(clean).replaceAll(" ").trim();
	}
}
