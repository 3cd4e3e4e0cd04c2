/*
 * Checks ISBNUtils extraction of ISBN-10 and ISBN-13 numbers, with or without a prefix and
 * hyphens, normalised to bare digits with an upper-case X. It also covers ISSNs found in text and
 * in serial barcodes. Null is expected for a wrong check digit, for the other kind of identifier,
 * and for text without any identifier.
 */
package org.nordania.util.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ISBNUtilsTest {

	@Test
	public void isbnsAreFoundInTheirForms() {
		assertEquals("080442957X", ISBNUtils.extractISBN("ISBN 0-8044-2957-x"));
		assertEquals("080442957X", ISBNUtils.extractISBN("080442957X"));
		assertEquals("9783161484100", ISBNUtils.extractISBN("ISBN-13: 978-3-16-148410-0"));
		assertEquals("9783161484100", ISBNUtils.extractISBN("9783161484100"));
		// The same digits as the valid ISBN-13 above except the last one, so a wrong check digit
		// gives null.
		assertNull(ISBNUtils.extractISBN("9783161484101"));
		// The valid ISBN-10 above with its final X replaced by 5, so it fails the check digit.
		assertNull(ISBNUtils.extractISBN("0-8044-2957-5"));
		assertNull(ISBNUtils.extractISSN("9783161484100"));
	}

	@Test
	public void issnsAreFoundInTextAndSerialBarcodes() {
		assertEquals("03178471", ISBNUtils.extractISSN("ISSN 0317-8471"));
		// A barcode starting with 977 yields the ISSN 03178471.
		assertEquals("03178471", ISBNUtils.extractISSN("9770317847001"));
		assertNull(ISBNUtils.extractISSN("0317-8472"));
		assertNull(ISBNUtils.extractISBN("ISSN 0317-8471"));
	}

	@Test
	public void textWithoutIdentifierHasNone() {
		// Empty and null input are included, so both methods must return null for them rather than
		// throw.
		for (final String text : new String[] { "http://www.example.com/", "call 0123-456 7890", "", null }) {
			assertNull(ISBNUtils.extractISBN(text));
			assertNull(ISBNUtils.extractISSN(text));
		}
	}
}
