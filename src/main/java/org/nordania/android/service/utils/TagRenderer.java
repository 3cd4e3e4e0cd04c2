/*
 * Maps tags to tag elements that carry name and usercount attributes. readItem takes both
 * attributes and then moves to the tag's end tag, as AbstractRenderer's reading loop expects.
 */
package org.nordania.android.service.utils;

import java.io.IOException;

import org.nordania.model.Tag;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes tags with their user count.
 */
public class TagRenderer extends AbstractRenderer<Tag> {

	private static final String TAG = "tag";

	@Override
	protected String getListElementName() {
		return "tags";
	}

	@Override
	protected String getItemElementName() {
		return TAG;
	}

	@Override
	protected Tag readItem(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final Tag tag = new Tag(attribute(parser, "name"));
		final String usercount = attribute(parser, "usercount");
		if (usercount != null) {
			try {
				// The value is trimmed before parsing: " 12 " gives 12, while "twelve" fails.
				tag.setUsercount(Integer.parseInt(usercount.trim()));
			} catch (final NumberFormatException e) {
				throw new XmlPullParserException("invalid usercount " + usercount, parser, e);
			}
		}
		// Consumes any child content and the end tag, so hasNext continues with the next sibling.
		skipElement(parser);
		return tag;
	}

	@Override
	protected void writeItem(final XmlSerializer serializer, final Tag tag) throws IOException {
		serializer.startTag(null, TAG);
		attribute(serializer, "name", tag.getName());
		// Written for every tag, because Integer.toString never returns null for the attribute
		// helper to skip.
		attribute(serializer, "usercount", Integer.toString(tag.getUsercount()));
		serializer.endTag(null, TAG);
	}
}
