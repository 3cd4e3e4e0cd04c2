package org.nordania.android.providers.database.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.nordania.android.utils.ModelUtils;
import org.nordania.common.exceptions.UnsupportedResourceTypeException;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.sync.SynchronizationPost;
import org.nordania.model.util.GroupUtils;
import org.nordania.model.util.PersonNameUtils;
import org.nordania.util.ValidationUtils;

/**
 * this class provides static methods for common database operations.
 */
public final class DatabaseUtils {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private DatabaseUtils() {
		// noop
	}

	/**
	 * Reads only the first row and returns null for an empty cursor. Because the casts are
	 * unchecked, the caller's R must match the row's content_type (1 is a bookmark, 2 a
	 * publication). Any other code throws.
	 */
	public static <R extends Resource> Post<R> convertPost(final Cursor cursor) {
		if (cursor.getCount() == 0) {
			return null;
		}
		cursor.moveToFirst();
		final Post<R> post = new Post<R>();
		post.setUser(new User(cursor.getString(cursor.getColumnIndex("user"))));
		// Only one group column is stored, so the rebuilt post always has exactly one group.
		post.getGroups().add(new Group(cursor.getString(cursor.getColumnIndex("groups"))));
		post.setTags(ModelUtils.convertToTags(cursor.getString(cursor.getColumnIndex("tags"))));
		post.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		// Dates are stored as epoch milliseconds, the same long that contentValuesForPost writes
		// with getTime().
		post.setDate(new Date(cursor.getLong(cursor.getColumnIndex("postingDate"))));
		post.setChangeDate(new Date(cursor.getLong(cursor.getColumnIndex("changeDate"))));

		R resource;
		final int contentType = cursor.getInt(cursor.getColumnIndex("content_type"));
		if (contentType == 1) {
			// bookmark
			resource = (R) convertBookmark(cursor);
		} else if (contentType == 2) {
			// publication
			resource = (R) convertPublication(cursor);
		} else {
			throw new UnsupportedResourceTypeException("unsupported resource type " + contentType);
		}
		// Only the value 1 counts as picked. Null or any other number reads as not picked.
		post.setPicked(cursor.getInt(cursor.getColumnIndex("clipboard")) == 1);
		post.setResource(resource);
		return post;
	}

	private static BibTex convertPublication(final Cursor cursor) {
		final BibTex publication = new BibTex();
		setupResource(publication, cursor);
		// author
		String temp = cursor.getString(cursor.getColumnIndex("author"));
		// Parses the serialized string that contentValuesForPublication wrote with
		// serializePersonNames.
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(temp));
		// editor
		temp = cursor.getString(cursor.getColumnIndex("editor"));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(temp));
		// further info
		publication.setBibtexKey(cursor.getString(cursor.getColumnIndex("bibtexkey")));
		// "bibtexkey" holds the BibTeX key and "bkey" holds getKey(); these are separate columns.
		publication.setKey(cursor.getString(cursor.getColumnIndex("bkey")));
		publication.setMisc(cursor.getString(cursor.getColumnIndex("misc")));
		publication.setAbstract(cursor.getString(cursor.getColumnIndex("bibtexabstract")));
		publication.setEntrytype(cursor.getString(cursor.getColumnIndex("entrytype")));
		publication.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		publication.setAnnote(cursor.getString(cursor.getColumnIndex("annote")));
		publication.setBooktitle(cursor.getString(cursor.getColumnIndex("booktitle")));
		publication.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
		publication.setCrossref(cursor.getString(cursor.getColumnIndex("crossref")));
		publication.setEdition(cursor.getString(cursor.getColumnIndex("edition")));
		publication.setHowpublished(cursor.getString(cursor.getColumnIndex("howpublished")));
		publication.setInstitution(cursor.getString(cursor.getColumnIndex("institution")));
		publication.setOrganization(cursor.getString(cursor.getColumnIndex("organization")));
		publication.setJournal(cursor.getString(cursor.getColumnIndex("journal")));
		publication.setNote(cursor.getString(cursor.getColumnIndex("note")));
		publication.setNumber(cursor.getString(cursor.getColumnIndex("number")));
		publication.setPages(cursor.getString(cursor.getColumnIndex("pages")));
		publication.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
		publication.setSchool(cursor.getString(cursor.getColumnIndex("school")));
		publication.setSeries(cursor.getString(cursor.getColumnIndex("series")));
		publication.setVolume(cursor.getString(cursor.getColumnIndex("volume")));
		publication.setDay(cursor.getString(cursor.getColumnIndex("day")));
		publication.setMonth(cursor.getString(cursor.getColumnIndex("month")));
		publication.setYear(cursor.getString(cursor.getColumnIndex("year")));
		publication.setType(cursor.getString(cursor.getColumnIndex("type")));
		publication.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		publication.setPrivnote(cursor.getString(cursor.getColumnIndex("privnote")));
		return publication;
	}

	private static Bookmark convertBookmark(final Cursor cursor) {
		final Bookmark bookmark = new Bookmark();
		setupResource(bookmark, cursor);
		bookmark.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		return bookmark;
	}

	private static void setupResource(final Resource resource, final Cursor cursor) {
		resource.setIntraHash(cursor.getString(cursor.getColumnIndex("intrahash")));
		resource.setInterHash(cursor.getString(cursor.getColumnIndex("interhash")));
		resource.setTitle(cursor.getString(cursor.getColumnIndex("title")));
	}

	/**
	 * User, date, change date and resource must be non-null, because they are dereferenced without
	 * checks. Only the first group the set's iterator returns is stored, so with several groups
	 * the choice follows the set's order.
	 */
	public static ContentValues contentValuesForPost(final Post<? extends Resource> post) {
		final ContentValues values = new ContentValues();
		values.put("user", post.getUser().getName());
		// posts without groups are assigned to the public group
		final Set<Group> groups = post.getGroups();
		if (!ValidationUtils.present(groups)) {
			Log.w("DatabaseUtils", "post without group " + post.getResource().getIntraHash());
			// This adds to the post's own group set, so the caller's post is changed as well.
			groups.add(GroupUtils.getPublicGroup());
		}
		values.put("groups", groups.iterator().next().getName());
		values.put("tags", ModelUtils.convertTags(post.getTags()));
		values.put("description", post.getDescription());
		values.put("postingDate", post.getDate().getTime());
		values.put("changeDate", post.getChangeDate().getTime());
		values.putAll(contentValuesForResource(post.getResource()));
		return values;
	}

	private static ContentValues contentValuesForResource(final Resource resource) {
		final ContentValues values = new ContentValues();
		values.put("title", resource.getTitle());
		values.put("interhash", resource.getInterHash());
		values.put("intrahash", resource.getIntraHash());
		// insert bookmark or publication specific values.
		if (resource instanceof Bookmark) {
			contentValuesForBookmark(values, (Bookmark) resource);
		} else if (resource instanceof BibTex) {
			contentValuesForPublication(values, (BibTex) resource);
		}
		return values;
	}

	private static void contentValuesForBookmark(final ContentValues values, final Bookmark bookmark) {
		// This code must stay equal to the value that convertPost maps back to Bookmark.
		values.put("content_type", 1);
		values.put("url", bookmark.getUrl());
	}

	private static void contentValuesForPublication(final ContentValues values, final BibTex publication) {
		// This code must stay equal to the value that convertPost maps back to BibTex.
		values.put("content_type", 2);
		values.put("title", publication.getTitle());
		values.put("bibtexkey", publication.getBibtexKey());
		values.put("bkey", publication.getKey());
		values.put("misc", publication.getMisc());
		values.put("bibtexabstract", publication.getAbstract());
		values.put("entrytype", publication.getEntrytype());
		values.put("address", publication.getAddress());
		values.put("annote", publication.getAnnote());
		// person lists are stored as serialized strings
		values.put("author", PersonNameUtils.serializePersonNames(publication.getAuthor()));
		values.put("editor", PersonNameUtils.serializePersonNames(publication.getEditor()));
		values.put("booktitle", publication.getBooktitle());
		values.put("chapter", publication.getChapter());
		values.put("crossref", publication.getCrossref());
		values.put("edition", publication.getEdition());
		values.put("howpublished", publication.getHowpublished());
		values.put("institution", publication.getInstitution());
		values.put("organization", publication.getOrganization());
		values.put("journal", publication.getJournal());
		values.put("note", publication.getNote());
		values.put("number", publication.getNumber());
		values.put("pages", publication.getPages());
		values.put("publisher", publication.getPublisher());
		values.put("school", publication.getSchool());
		values.put("series", publication.getSeries());
		values.put("volume", publication.getVolume());
		values.put("day", publication.getDay());
		values.put("month", publication.getMonth());
		values.put("year", publication.getYear());
		values.put("type", publication.getType());
		values.put("url", publication.getUrl());
		values.put("privnote", publication.getPrivnote());
	}

	public static ContentValues contentValuesForTag(final Tag tag) {
		final ContentValues contentValues = new ContentValues(3);
		contentValues.put("tag_name", tag.getName());
		contentValues.put("user_count", tag.getUsercount());
		return contentValues;
	}

	public static List<SynchronizationPost> convertSyncPosts(final Cursor cursor) {
		final List<SynchronizationPost> synchronizationPosts = new LinkedList<SynchronizationPost>();
		// Iteration starts from the cursor's current position, so a cursor already moved forward
		// loses the rows before it. The cursor is left open.
		while (cursor.moveToNext()) {
			final SynchronizationPost post = new SynchronizationPost();
			post.setIntraHash(cursor.getString(cursor.getColumnIndex("intrahash")));
			post.setCreateDate(new Date(cursor.getLong(cursor.getColumnIndex("postingDate"))));
			post.setChangeDate(new Date(cursor.getLong(cursor.getColumnIndex("changeDate"))));
			synchronizationPosts.add(post);
		}
		return synchronizationPosts;
	}

	
	public static List<Document> convertDocuments(final Cursor documentsCursor) {
		final List<Document> documents = new LinkedList<Document>();
		// As with sync posts, rows before the current position are skipped and the cursor is not
		// closed.
		while (documentsCursor.moveToNext()) {
			final Document document = new Document();
			document.setFileName(documentsCursor.getString(documentsCursor.getColumnIndex("filename")));
			// The "content_hash" column holds the document's md5 hash. convertValuesForDocument
			// writes the same two keys.
			document.setMd5hash(documentsCursor.getString(documentsCursor.getColumnIndex("content_hash")));
			documents.add(document);
		}
		return documents;
	}

	public static ContentValues convertValuesForDocument(final Document document) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("content_hash", document.getMd5hash());
		contentValues.put("filename", document.getFileName());
		return contentValues;
	}
}
