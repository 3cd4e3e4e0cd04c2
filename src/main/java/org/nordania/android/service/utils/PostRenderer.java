/*
 * Maps posts to and from the XML format of AbstractRenderer. readItem first takes the post's own
 * attributes and then walks its direct children with nextChild, building a Bookmark from a
 * bookmark element or a BibTex from a bibtex element. writeItem emits the same attributes and
 * children in the order user, groups, tags, resource, documents. Documents are gathered in a local
 * list and attached only once all children are read, and only when the resource is a BibTex.
 */
package org.nordania.android.service.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.PersonName;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.util.PersonNameUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes posts: user, groups, tags, description, dates, the bookmark or publication and
 * the publication's documents.
 */
public class PostRenderer extends AbstractRenderer<Post<? extends Resource>> {

	/**
	 * Package-visible so SynchronizationPostRenderer can recognise a post nested in its syncPost
	 * element and delegate it here.
	 */
	static final String POST = "post";

	@Override
	protected String getListElementName() {
		return "posts";
	}

	@Override
	protected String getItemElementName() {
		return POST;
	}

	@Override
	protected Post<? extends Resource> readItem(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final Post<Resource> post = new Post<Resource>();
		// The post's attributes must be read while the parser still stands on the post start tag,
		// before nextChild moves it away.
		post.setDescription(attribute(parser, "description"));
		// parseDate gives null for a missing attribute. A malformed date throws
		// XmlPullParserException and aborts the whole read.
		post.setDate(parseDate(parser, attribute(parser, "postingdate")));
		post.setChangeDate(parseDate(parser, attribute(parser, "changedate")));

		List<Document> documents = null;
		// The post element's depth. nextChild returns false on its end tag, which leaves the
		// parser where readItem's contract requires.
		final int depth = parser.getDepth();
		// nextChild stops only at start tags one level below the post. Unknown children, and any
		// nested content of handled ones that is not consumed, are passed over by later calls.
		while (nextChild(parser, depth)) {
			final String name = parser.getName();
			if ("user".equals(name)) {
				// A second user element replaces the first, while groups and tags accumulate.
				post.setUser(new User(attribute(parser, "name")));
			} else if ("group".equals(name)) {
				post.getGroups().add(new Group(attribute(parser, "name")));
			} else if ("tag".equals(name)) {
				post.getTags().add(new Tag(attribute(parser, "name")));
			} else if ("bookmark".equals(name)) {
				// A later bookmark or bibtex element replaces an earlier resource.
				post.setResource(readBookmark(parser));
			} else if ("bibtex".equals(name)) {
				post.setResource(readPublication(parser));
			} else if ("documents".equals(name)) {
				// readDocuments consumes up to the documents end tag, so the loop resumes with the
				// next sibling.
				documents = readDocuments(parser);
			}
		}
		// documents follow the resource; they belong to a publication
		if (documents != null && post.getResource() instanceof BibTex) {
			((BibTex) post.getResource()).setDocuments(documents);
		}
		// The resource is null when the post had neither a bookmark nor a bibtex child.
		return post;
	}

	/**
	 * Reads attributes only and leaves the parser on the bookmark start tag; readItem's loop skips
	 * the rest of the element.
	 */
	private static Bookmark readBookmark(final XmlPullParser parser) {
		final Bookmark bookmark = new Bookmark();
		readResource(parser, bookmark);
		bookmark.setUrl(attribute(parser, "url"));
		return bookmark;
	}

	/**
	 * Shared by both resource types. The hashes identify the post, for example for the shelf's
	 * details intent.
	 */
	private static void readResource(final XmlPullParser parser, final Resource resource) {
		resource.setTitle(attribute(parser, "title"));
		resource.setIntraHash(attribute(parser, "intrahash"));
		resource.setInterHash(attribute(parser, "interhash"));
	}

	private static BibTex readPublication(final XmlPullParser parser) {
		final BibTex publication = new BibTex();
		readResource(parser, publication);
		// The author and editor strings are split into person names here; writePublication joins
		// them again with serializePersonNames.
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(attribute(parser, "author")));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(attribute(parser, "editor")));
		publication.setEntrytype(attribute(parser, "entrytype"));
		publication.setBibtexKey(attribute(parser, "bibtexKey"));
		// The bKey attribute fills setKey, which is separate from bibtexKey. writePublication uses
		// the same names, so a write followed by a read keeps both.
		publication.setKey(attribute(parser, "bKey"));
		publication.setAbstract(attribute(parser, "bibtexAbstract"));
		publication.setMisc(attribute(parser, "misc"));
		publication.setAddress(attribute(parser, "address"));
		publication.setAnnote(attribute(parser, "annote"));
		publication.setBooktitle(attribute(parser, "booktitle"));
		publication.setChapter(attribute(parser, "chapter"));
		publication.setCrossref(attribute(parser, "crossref"));
		publication.setEdition(attribute(parser, "edition"));
		publication.setHowpublished(attribute(parser, "howpublished"));
		publication.setInstitution(attribute(parser, "institution"));
		publication.setOrganization(attribute(parser, "organization"));
		publication.setJournal(attribute(parser, "journal"));
		publication.setNote(attribute(parser, "note"));
		publication.setNumber(attribute(parser, "number"));
		publication.setPages(attribute(parser, "pages"));
		publication.setPublisher(attribute(parser, "publisher"));
		publication.setSchool(attribute(parser, "school"));
		publication.setSeries(attribute(parser, "series"));
		publication.setVolume(attribute(parser, "volume"));
		publication.setDay(attribute(parser, "day"));
		publication.setMonth(attribute(parser, "month"));
		publication.setYear(attribute(parser, "year"));
		publication.setType(attribute(parser, "type"));
		publication.setUrl(attribute(parser, "url"));
		publication.setPrivnote(attribute(parser, "privnote"));
		return publication;
	}

	/**
	 * Returns an empty list, not null, when the element has no document children, so an empty
	 * documents element still sets an empty list on a BibTex.
	 */
	private static List<Document> readDocuments(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final List<Document> documents = new ArrayList<Document>();
		final int depth = parser.getDepth();
		while (nextChild(parser, depth)) {
			if ("document".equals(parser.getName())) {
				final Document document = new Document();
				document.setFileName(attribute(parser, "filename"));
				document.setMd5hash(attribute(parser, "md5hash"));
				documents.add(document);
			}
		}
		return documents;
	}

	@Override
	protected void writeItem(final XmlSerializer serializer, final Post<? extends Resource> post) throws IOException {
		// The children are written in the order readItem accepts. Documents come directly after
		// the bibtex element.
		serializer.startTag(null, POST);
		attribute(serializer, "description", post.getDescription());
		// formatDate returns null for a missing date, so the attribute is left out. Otherwise the
		// UTC millisecond form is written, which parseDate reads back.
		attribute(serializer, "postingdate", formatDate(post.getDate()));
		attribute(serializer, "changedate", formatDate(post.getChangeDate()));

		// Without a user there is no user element, so reading the post back leaves the user unset.
		if (post.getUser() != null) {
			serializer.startTag(null, "user");
			attribute(serializer, "name", post.getUser().getName());
			serializer.endTag(null, "user");
		}
		for (final Group group : post.getGroups()) {
			serializer.startTag(null, "group");
			attribute(serializer, "name", group.getName());
			serializer.endTag(null, "group");
		}
		for (final Tag tag : post.getTags()) {
			serializer.startTag(null, "tag");
			attribute(serializer, "name", tag.getName());
			serializer.endTag(null, "tag");
		}

		final Resource resource = post.getResource();
		// A null resource, or one of another type, writes no resource element.
		if (resource instanceof Bookmark) {
			writeBookmark(serializer, (Bookmark) resource);
		} else if (resource instanceof BibTex) {
			final BibTex publication = (BibTex) resource;
			writePublication(serializer, publication);
			writeDocuments(serializer, publication.getDocuments());
		}
		serializer.endTag(null, POST);
	}

	private static void writeBookmark(final XmlSerializer serializer, final Bookmark bookmark) throws IOException {
		serializer.startTag(null, "bookmark");
		attribute(serializer, "title", bookmark.getTitle());
		attribute(serializer, "url", bookmark.getUrl());
		// Bookmarks and publications both write their hashes through writeHashes, matching
		// readResource on the way in.
		writeHashes(serializer, bookmark);
		serializer.endTag(null, "bookmark");
	}

	private static void writeHashes(final XmlSerializer serializer, final Resource resource) throws IOException {
		attribute(serializer, "intrahash", resource.getIntraHash());
		attribute(serializer, "interhash", resource.getInterHash());
	}

	private static void writePublication(final XmlSerializer serializer, final BibTex publication) throws IOException {
		serializer.startTag(null, "bibtex");
		attribute(serializer, "title", publication.getTitle());
		// Empty or null name lists turn into null, so no author or editor attribute is written.
		attribute(serializer, "author", serializePersons(publication.getAuthor()));
		attribute(serializer, "editor", serializePersons(publication.getEditor()));
		attribute(serializer, "entrytype", publication.getEntrytype());
		attribute(serializer, "bibtexKey", publication.getBibtexKey());
		attribute(serializer, "bKey", publication.getKey());
		attribute(serializer, "bibtexAbstract", publication.getAbstract());
		attribute(serializer, "misc", publication.getMisc());
		attribute(serializer, "address", publication.getAddress());
		attribute(serializer, "annote", publication.getAnnote());
		attribute(serializer, "booktitle", publication.getBooktitle());
		attribute(serializer, "chapter", publication.getChapter());
		attribute(serializer, "crossref", publication.getCrossref());
		attribute(serializer, "edition", publication.getEdition());
		attribute(serializer, "howpublished", publication.getHowpublished());
		attribute(serializer, "institution", publication.getInstitution());
		attribute(serializer, "organization", publication.getOrganization());
		attribute(serializer, "journal", publication.getJournal());
		attribute(serializer, "note", publication.getNote());
		attribute(serializer, "number", publication.getNumber());
		attribute(serializer, "pages", publication.getPages());
		attribute(serializer, "publisher", publication.getPublisher());
		attribute(serializer, "school", publication.getSchool());
		attribute(serializer, "series", publication.getSeries());
		attribute(serializer, "volume", publication.getVolume());
		attribute(serializer, "day", publication.getDay());
		attribute(serializer, "month", publication.getMonth());
		attribute(serializer, "year", publication.getYear());
		attribute(serializer, "type", publication.getType());
		attribute(serializer, "url", publication.getUrl());
		attribute(serializer, "privnote", publication.getPrivnote());
		writeHashes(serializer, publication);
		serializer.endTag(null, "bibtex");
	}

	/**
	 * @return the persons as one string; null when there are none
	 */
	private static String serializePersons(final List<PersonName> persons) {
		// Returning null rather than an empty string makes the attribute helper skip the attribute
		// entirely.
		if (persons == null || persons.isEmpty()) {
			return null;
		}
		return PersonNameUtils.serializePersonNames(persons);
	}

	private static void writeDocuments(final XmlSerializer serializer, final List<Document> documents)
			throws IOException {
		// A null or empty list writes no documents element, so a read of the result does not call
		// setDocuments.
		if (documents == null || documents.isEmpty()) {
			return;
		}
		serializer.startTag(null, "documents");
		for (final Document document : documents) {
			serializer.startTag(null, "document");
			attribute(serializer, "filename", document.getFileName());
			attribute(serializer, "md5hash", document.getMd5hash());
			serializer.endTag(null, "document");
		}
		serializer.endTag(null, "documents");
	}
}
