package org.nordania.android.service.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes items in the REST XML format (root element "nordania"). Reading is streamed:
 * start a list or a single item, then call {@link #hasNext()} and {@link #next()} until done.
 * An instance handles one stream at a time.
 * 
 * @param <T> the type of the items
 */
public abstract class AbstractRenderer<T> {

	/** the root element of every document */
	protected static final String ROOT = "nordania";

	private static final String ENCODING = "UTF-8";

	/** dates are written in UTC with milliseconds */
	private final DateFormat dateFormat;

	/** reads any xsd:dateTime */
	private final DatatypeFactory datatypeFactory;

	private XmlPullParser parser;

	/** depth of the element whose children are the items; -1 when there is none */
	private int containerDepth;

	/** true when the parser stands on the start tag of the next item */
	private boolean itemPending;

	protected AbstractRenderer() {
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			this.datatypeFactory = DatatypeFactory.newInstance();
		} catch (final DatatypeConfigurationException e) {
			throw new IllegalStateException("no xsd:dateTime parser", e);
		}
	}

	/**
	 * @return the name of the element that wraps a list of items (e.g. "posts")
	 */
	protected abstract String getListElementName();

	/**
	 * @return the name of an item's element (e.g. "post")
	 */
	protected abstract String getItemElementName();

	/**
	 * Reads the item whose start tag the parser stands on, up to and including its end tag.
	 */
	protected abstract T readItem(XmlPullParser parser) throws XmlPullParserException, IOException;

	/**
	 * Writes the item as one element named {@link #getItemElementName()}.
	 */
	protected abstract void writeItem(XmlSerializer serializer, T item) throws IOException;

	/**
	 * Writes the attributes of the list element; start and end of the list by default.
	 */
	protected void writeListAttributes(final XmlSerializer serializer, final List<T> items) throws IOException {
		serializer.attribute(null, "start", "0");
		serializer.attribute(null, "end", Integer.toString(items.size()));
	}

	/**
	 * Starts reading a document that holds a list of items.
	 */
	public void startList(final Reader reader) throws XmlPullParserException, IOException {
		startDocument(reader);
		this.containerDepth = -1;
		int eventType = this.parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT && this.containerDepth < 0) {
			if (eventType == XmlPullParser.START_TAG && this.parser.getDepth() == 2) {
				if (getListElementName().equals(this.parser.getName())) {
					this.containerDepth = 2;
				} else {
					skipElement(this.parser);
				}
			}
			if (this.containerDepth < 0) {
				eventType = this.parser.next();
			}
		}
	}

	/**
	 * Starts reading a document that holds one item directly in the root element.
	 */
	public void startSingleItem(final Reader reader) throws XmlPullParserException, IOException {
		startDocument(reader);
		this.containerDepth = 1;
	}

	private void startDocument(final Reader reader) throws XmlPullParserException, IOException {
		this.parser = Xml.newPullParser();
		this.parser.setInput(reader);
		this.itemPending = false;
		this.parser.nextTag();
		this.parser.require(XmlPullParser.START_TAG, null, ROOT);
	}

	/**
	 * @return true if another item follows
	 */
	public boolean hasNext() throws XmlPullParserException, IOException {
		if (this.itemPending) {
			return true;
		}
		if (this.parser == null || this.containerDepth < 0) {
			return false;
		}
		int eventType = this.parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = this.parser.next();
			if (eventType == XmlPullParser.END_TAG && this.parser.getDepth() == this.containerDepth) {
				// the container is done
				this.containerDepth = -1;
				return false;
			}
			if (eventType == XmlPullParser.START_TAG && this.parser.getDepth() == this.containerDepth + 1) {
				if (getItemElementName().equals(this.parser.getName())) {
					this.itemPending = true;
					return true;
				}
				skipElement(this.parser);
			}
		}
		this.containerDepth = -1;
		return false;
	}

	/**
	 * @return the next item
	 * @throws NoSuchElementException when no item follows
	 */
	public T next() throws XmlPullParserException, IOException {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		this.itemPending = false;
		return readItem(this.parser);
	}

	/**
	 * Writes the items as a list document.
	 */
	public void serializeList(final Writer writer, final List<T> items) throws IOException {
		final XmlSerializer serializer = startDocument(writer);
		serializer.startTag(null, getListElementName());
		writeListAttributes(serializer, items);
		for (final T item : items) {
			writeItem(serializer, item);
		}
		serializer.endTag(null, getListElementName());
		endDocument(serializer);
	}

	/**
	 * Writes the item as a single item document.
	 */
	public void serializeSingleItem(final Writer writer, final T item) throws IOException {
		final XmlSerializer serializer = startDocument(writer);
		writeItem(serializer, item);
		endDocument(serializer);
	}

	private static XmlSerializer startDocument(final Writer writer) throws IOException {
		final XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument(ENCODING, null);
		serializer.startTag(null, ROOT);
		return serializer;
	}

	private static void endDocument(final XmlSerializer serializer) throws IOException {
		serializer.endTag(null, ROOT);
		// flushes the writer
		serializer.endDocument();
	}

	/**
	 * Skips the element whose start tag the parser stands on, including its end tag.
	 */
	protected static void skipElement(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final int depth = parser.getDepth();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT
				&& !(eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			eventType = parser.next();
		}
	}

	/**
	 * Moves to the next child element of the element at the given depth.
	 * 
	 * @return false when the parser reached the end tag of that element
	 */
	protected static boolean nextChild(final XmlPullParser parser, final int depth) throws XmlPullParserException,
			IOException {
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
				return false;
			}
			if (eventType == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
				return true;
			}
			eventType = parser.next();
		}
		throw new XmlPullParserException("unexpected end of document", parser, null);
	}

	/**
	 * Writes the attribute unless the value is null.
	 */
	protected static void attribute(final XmlSerializer serializer, final String name, final String value)
			throws IOException {
		if (value != null) {
			serializer.attribute(null, name, value);
		}
	}

	protected static String attribute(final XmlPullParser parser, final String name) {
		return parser.getAttributeValue(null, name);
	}

	/**
	 * @return the date as xsd:dateTime in UTC with milliseconds; null for null
	 */
	protected String formatDate(final Date date) {
		if (date == null) {
			return null;
		}
		return this.dateFormat.format(date);
	}

	/**
	 * @return the date of an xsd:dateTime; null for null
	 * @throws XmlPullParserException if the value is no xsd:dateTime
	 */
	protected Date parseDate(final XmlPullParser parser, final String value) throws XmlPullParserException {
		if (value == null) {
			return null;
		}
		try {
			return this.datatypeFactory.newXMLGregorianCalendar(value.trim()).toGregorianCalendar().getTime();
		} catch (final IllegalArgumentException e) {
			throw new XmlPullParserException("invalid date " + value, parser, e);
		}
	}
}
