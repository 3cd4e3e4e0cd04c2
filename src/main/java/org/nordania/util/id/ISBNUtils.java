package org.nordania.util.id;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds ISBNs and ISSNs in scanned texts.
 */
public final class ISBNUtils {

	/** not preceded by an identifier character, directly or across a hyphen */
	private static final String START = "(?<![0-9Xx]|[0-9Xx]-)";

	/** not followed by an identifier character, directly or across a hyphen */
	private static final String END = "(?![0-9Xx]|-[0-9Xx])";

	/** ISBN-13 or EAN-13 book barcode */
	private static final Pattern ISBN_13 = Pattern.compile(START + "97[89](?:[- ]?[0-9]){10}" + END);

	private static final Pattern ISBN_10 = Pattern.compile(START + "[0-9](?:[- ]?[0-9]){8}[- ]?[0-9Xx]" + END);

	private static final Pattern ISSN = Pattern.compile(START + "[0-9]{4}[- ]?[0-9]{3}[0-9Xx]" + END);

	/** EAN-13 of a serial, holding an ISSN */
	private static final Pattern ISSN_EAN = Pattern.compile(START + "977[0-9]{10}" + END);

	private ISBNUtils() {
		// noop
	}

	/**
	 * @param text the scanned text
	 * @return the first valid ISBN-13 (EAN-13 barcodes included) or else ISBN-10, digits only
	 *         with an upper-case X; null if there is none
	 */
	public static String extractISBN(final String text) {
		if (text == null) {
			return null;
		}
		final String isbn13 = findValid(ISBN_13, text);
		if (isbn13 != null) {
			return isbn13;
		}
		return findValid(ISBN_10, text);
	}

	/**
	 * @param text the scanned text
	 * @return the ISSN of an EAN-13 starting with 977, or else the first valid ISSN, digits only
	 *         with an upper-case X; null if there is none
	 */
	public static String extractISSN(final String text) {
		if (text == null) {
			return null;
		}
		final String ean = findValid(ISSN_EAN, text);
		if (ean != null) {
			final String issn = ean.substring(3, 10);
			return issn + issnCheckDigit(issn);
		}
		return findValid(ISSN, text);
	}

	/**
	 * @return the first match with a valid check digit, separators removed
	 */
	private static String findValid(final Pattern pattern, final String text) {
		final Matcher matcher = pattern.matcher(text);
		int position = 0;
		while (position < text.length() && matcher.find(position)) {
			final String candidate = matcher.group().replaceAll("[- ]", "").toUpperCase();
			if (isValid(candidate)) {
				return candidate;
			}
			position = matcher.start() + 1;
		}
		return null;
	}

	/**
	 * Checks an ISBN-10 or ISSN (mod 11) or an ISBN-13 or EAN-13 (mod 10).
	 */
	private static boolean isValid(final String identifier) {
		final int length = identifier.length();
		if (length == 13) {
			if (identifier.indexOf('X') >= 0) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < length; i++) {
				final int digit = identifier.charAt(i) - '0';
				sum += (i % 2 == 0) ? digit : 3 * digit;
			}
			return sum % 10 == 0;
		}
		// ISBN-10 and ISSN: weights from the length down to 1, X only as check digit
		int sum = 0;
		for (int i = 0; i < length; i++) {
			final char c = identifier.charAt(i);
			final int value;
			if (c == 'X') {
				if (i != length - 1) {
					return false;
				}
				value = 10;
			} else {
				value = c - '0';
			}
			sum += (length - i) * value;
		}
		return sum % 11 == 0;
	}

	/**
	 * @param digits the first seven digits of an ISSN
	 * @return the check digit, X for ten
	 */
	private static char issnCheckDigit(final String digits) {
		int sum = 0;
		for (int i = 0; i < 7; i++) {
			sum += (8 - i) * (digits.charAt(i) - '0');
		}
		final int check = (11 - sum % 11) % 11;
		return check == 10 ? 'X' : (char) ('0' + check);
	}
}
