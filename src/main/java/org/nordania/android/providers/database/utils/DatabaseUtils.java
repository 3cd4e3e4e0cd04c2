/*
 * Maps between database rows and the post, resource, tag, synchronization and document model
 * objects, with only static methods and no shared state. Reading goes through convertPost, which
 * fills the post columns from the cursor's first row and then picks convertBookmark or
 * convertPublication from the stored content type; both fill the shared resource fields through
 * setupResource first. Writing runs the other way: contentValuesForPost puts the post columns and
 * merges in the values from contentValuesForResource, which adds the type-specific columns chosen
 * by the resource's runtime class. Sync posts and documents are read by walking the cursor row by
 * row into lists.
 */
package org.nordania.android.providers.database.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.nordania.android.providers.database.Database;
import org.nordania.android.providers.database.Database.BookmarkColumns;
import org.nordania.android.providers.database.Database.DocumentColumns;
import org.nordania.android.providers.database.Database.PostColumns;
import org.nordania.android.providers.database.Database.PublicationColumns;
import org.nordania.android.providers.database.Database.ResourceColumns;
import org.nordania.android.providers.database.Database.TagColumns;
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
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private DatabaseUtils() {
		// noop
	}

	/**
	 * Builds one post from the cursor's first row, or returns null when the cursor has no rows;
	 * any further rows are ignored. The caller picks R, and the unchecked casts below only fail
	 * later if R does not match the stored content type.
	 */
	public static <R extends Resource> Post<R> convertPost(final Cursor cursor) {
		if (cursor.getCount() == 0) {
			return null;
		}
		// Moves to the first row explicitly, so the result does not depend on where the cursor was
		// positioned before the call.
		cursor.moveToFirst();
		final Post<R> post = new Post<R>();
		post.setUser(new User(cursor.getString(cursor.getColumnIndex(PostColumns.USER))));
		// Only one group is stored per row, so the read post always ends up with exactly that
		// single group added to its group set.
		post.getGroups().add(new Group(cursor.getString(cursor.getColumnIndex(PostColumns.GROUPS))));
		post.setTags(ModelUtils.convertToTags(cursor.getString(cursor.getColumnIndex(PostColumns.TAGS))));
		post.setDescription(cursor.getString(cursor.getColumnIndex(PostColumns.DESCRIPTION)));
		// Dates are stored as epoch milliseconds, so a stored 0 becomes the start of the epoch
		// rather than a missing date.
		post.setDate(new Date(cursor.getLong(cursor.getColumnIndex(PostColumns.POSTINGDATE))));
		post.setChangeDate(new Date(cursor.getLong(cursor.getColumnIndex(PostColumns.CHANGEDATE))));

		R resource;
		final int contentType = cursor.getInt(cursor.getColumnIndex(ResourceColumns.CONTENT_TYPE));
		// The content type column decides which resource subclass is built; any value other than
		// the bookmark or publication constant stops the conversion with an exception.
		if (contentType == Database.BOOKMARK_CONTENT_TYPE) {
			// bookmark
			resource = (R) convertBookmark(cursor);
		} else if (contentType == Database.PUBLICATION_CONTENT_TYPE) {
			// publication
			resource = (R) convertPublication(cursor);
		} else {
			throw new UnsupportedResourceTypeException("unsupported resource type " + contentType);
		}
		// The picked flag is true only when the stored value is exactly 1; 0 or any other number
		// reads as false.
		post.setPicked(cursor.getInt(cursor.getColumnIndex(PostColumns.CLIPBOARD)) == 1);
		post.setResource(resource);
		return post;
	}

	/**
	 * Reads the shared resource fields first, then the person lists and every publication column
	 * written by contentValuesForPublication.
	 */
	private static BibTex convertPublication(final Cursor cursor) {
		final BibTex publication = new BibTex();
		setupResource(publication, cursor);
		// author
		String temp = cursor.getString(cursor.getColumnIndex(PublicationColumns.AUTHOR));
		// The author column holds the string produced by serializePersonNames and is parsed back
		// here into a list of person names.
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(temp));
		// editor
		temp = cursor.getString(cursor.getColumnIndex(PublicationColumns.EDITOR));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(temp));
		// further info
		publication.setBibtexKey(cursor.getString(cursor.getColumnIndex(PublicationColumns.BIBTEX_KEY)));
		publication.setKey(cursor.getString(cursor.getColumnIndex(PublicationColumns.KEY)));
		publication.setMisc(cursor.getString(cursor.getColumnIndex(PublicationColumns.MISC)));
		publication.setAbstract(cursor.getString(cursor.getColumnIndex(PublicationColumns.ABSTRACT)));
		publication.setEntrytype(cursor.getString(cursor.getColumnIndex(PublicationColumns.ENTRYTYPE)));
		publication.setAddress(cursor.getString(cursor.getColumnIndex(PublicationColumns.ADDRESS)));
		publication.setAnnote(cursor.getString(cursor.getColumnIndex(PublicationColumns.ANNOTE)));
		publication.setBooktitle(cursor.getString(cursor.getColumnIndex(PublicationColumns.BOOKTITLE)));
		publication.setChapter(cursor.getString(cursor.getColumnIndex(PublicationColumns.CHAPTER)));
		publication.setCrossref(cursor.getString(cursor.getColumnIndex(PublicationColumns.CROSSREF)));
		publication.setEdition(cursor.getString(cursor.getColumnIndex(PublicationColumns.EDITION)));
		publication.setHowpublished(cursor.getString(cursor.getColumnIndex(PublicationColumns.HOWPUBLISHED)));
		publication.setInstitution(cursor.getString(cursor.getColumnIndex(PublicationColumns.INSTITUTION)));
		publication.setOrganization(cursor.getString(cursor.getColumnIndex(PublicationColumns.ORGANIZATION)));
		publication.setJournal(cursor.getString(cursor.getColumnIndex(PublicationColumns.JOURNAL)));
		publication.setNote(cursor.getString(cursor.getColumnIndex(PublicationColumns.NOTE)));
		publication.setNumber(cursor.getString(cursor.getColumnIndex(PublicationColumns.NUMBER)));
		publication.setPages(cursor.getString(cursor.getColumnIndex(PublicationColumns.PAGES)));
		publication.setPublisher(cursor.getString(cursor.getColumnIndex(PublicationColumns.PUBLISHER)));
		publication.setSchool(cursor.getString(cursor.getColumnIndex(PublicationColumns.SCHOOL)));
		publication.setSeries(cursor.getString(cursor.getColumnIndex(PublicationColumns.SERIES)));
		publication.setVolume(cursor.getString(cursor.getColumnIndex(PublicationColumns.VOLUME)));
		publication.setDay(cursor.getString(cursor.getColumnIndex(PublicationColumns.DAY)));
		publication.setMonth(cursor.getString(cursor.getColumnIndex(PublicationColumns.MONTH)));
		publication.setYear(cursor.getString(cursor.getColumnIndex(PublicationColumns.YEAR)));
		publication.setType(cursor.getString(cursor.getColumnIndex(PublicationColumns.TYPE)));
		publication.setUrl(cursor.getString(cursor.getColumnIndex(PublicationColumns.URL)));
		publication.setPrivnote(cursor.getString(cursor.getColumnIndex(PublicationColumns.PRIVNOTE)));
		return publication;
	}

	/**
	 * A bookmark adds only its URL to the shared resource fields.
	 */
	private static Bookmark convertBookmark(final Cursor cursor) {
		final Bookmark bookmark = new Bookmark();
		setupResource(bookmark, cursor);
		bookmark.setUrl(cursor.getString(cursor.getColumnIndex(BookmarkColumns.URL)));
		return bookmark;
	}

	/**
	 * Fills the fields common to both resource types, the two hashes and the title, and is called
	 * before any type-specific field is read.
	 */
	private static void setupResource(final Resource resource, final Cursor cursor) {
		resource.setIntraHash(cursor.getString(cursor.getColumnIndex(ResourceColumns.INTRAHASH)));
		resource.setInterHash(cursor.getString(cursor.getColumnIndex(ResourceColumns.INTERHASH)));
		resource.setTitle(cursor.getString(cursor.getColumnIndex(ResourceColumns.TITLE)));
	}

	/**
	 * Produces the full row for a post, the post columns merged with the resource columns, and is
	 * the write-side counterpart of convertPost.
	 */
	public static ContentValues contentValuesForPost(final Post<? extends Resource> post) {
		final ContentValues values = new ContentValues();
		values.put(PostColumns.USER, post.getUser().getName());
		// posts without groups are assigned to the public group
		final Set<Group> groups = post.getGroups();
		// When the post's group set is reported as not present, the public group is added to that
		// same set, so the passed-in post is itself changed, and a warning naming the resource's
		// intra hash is logged.
		if (!ValidationUtils.present(groups)) {
			Log.w("DatabaseUtils", "post without group " + post.getResource().getIntraHash());
			groups.add(GroupUtils.getPublicGroup());
		}
		// Only the first group in the set's iteration order is stored, which matches the single
		// group convertPost restores.
		values.put(PostColumns.GROUPS, groups.iterator().next().getName());
		values.put(PostColumns.TAGS, ModelUtils.convertTags(post.getTags()));
		values.put(PostColumns.DESCRIPTION, post.getDescription());
		// Both dates are written as epoch milliseconds, so a post with a null date or change date
		// cannot be converted.
		values.put(PostColumns.POSTINGDATE, post.getDate().getTime());
		values.put(PostColumns.CHANGEDATE, post.getChangeDate().getTime());
		values.putAll(contentValuesForResource(post.getResource()));
		return values;
	}

	/**
	 * Builds the shared resource columns first, then lets the runtime type add its content type
	 * and specific columns.
	 */
	private static ContentValues contentValuesForResource(final Resource resource) {
		final ContentValues values = new ContentValues();
		values.put(ResourceColumns.TITLE, resource.getTitle());
		values.put(ResourceColumns.INTERHASH, resource.getInterHash());
		values.put(ResourceColumns.INTRAHASH, resource.getIntraHash());
		// insert bookmark or publication specific values.
		if (resource instanceof Bookmark) {
			contentValuesForBookmark(values, (Bookmark) resource);
		} else if (resource instanceof BibTex) {
			// A resource that is neither a bookmark nor a publication gets no content type and no
			// specific columns, only the shared ones.
			contentValuesForPublication(values, (BibTex) resource);
		}
		return values;
	}

	private static void contentValuesForBookmark(final ContentValues values, final Bookmark bookmark) {
		// The content type written here is what convertPost later checks to rebuild a bookmark.
		values.put(BookmarkColumns.CONTENT_TYPE, Database.BOOKMARK_CONTENT_TYPE);
		values.put(BookmarkColumns.URL, bookmark.getUrl());
	}

	/**
	 * Writes the publication content type and every publication field, mirroring what
	 * convertPublication reads back.
	 */
	private static void contentValuesForPublication(final ContentValues values, final BibTex publication) {
		values.put(PublicationColumns.CONTENT_TYPE, Database.PUBLICATION_CONTENT_TYPE);
		values.put(PublicationColumns.TITLE, publication.getTitle());
		values.put(PublicationColumns.BIBTEX_KEY, publication.getBibtexKey());
		values.put(PublicationColumns.KEY, publication.getKey());
		values.put(PublicationColumns.MISC, publication.getMisc());
		values.put(PublicationColumns.ABSTRACT, publication.getAbstract());
		values.put(PublicationColumns.ENTRYTYPE, publication.getEntrytype());
		values.put(PublicationColumns.ADDRESS, publication.getAddress());
		values.put(PublicationColumns.ANNOTE, publication.getAnnote());
		// person lists are stored as serialized strings
		values.put(PublicationColumns.AUTHOR, PersonNameUtils.serializePersonNames(publication.getAuthor()));
		// Author and editor lists are serialized the same way so that
		// discoverPersonNamesIgnoreExceptions can parse both columns back.
		values.put(PublicationColumns.EDITOR, PersonNameUtils.serializePersonNames(publication.getEditor()));
		values.put(PublicationColumns.BOOKTITLE, publication.getBooktitle());
		values.put(PublicationColumns.CHAPTER, publication.getChapter());
		values.put(PublicationColumns.CROSSREF, publication.getCrossref());
		values.put(PublicationColumns.EDITION, publication.getEdition());
		values.put(PublicationColumns.HOWPUBLISHED, publication.getHowpublished());
		values.put(PublicationColumns.INSTITUTION, publication.getInstitution());
		values.put(PublicationColumns.ORGANIZATION, publication.getOrganization());
		values.put(PublicationColumns.JOURNAL, publication.getJournal());
		values.put(PublicationColumns.NOTE, publication.getNote());
		values.put(PublicationColumns.NUMBER, publication.getNumber());
		values.put(PublicationColumns.PAGES, publication.getPages());
		values.put(PublicationColumns.PUBLISHER, publication.getPublisher());
		values.put(PublicationColumns.SCHOOL, publication.getSchool());
		values.put(PublicationColumns.SERIES, publication.getSeries());
		values.put(PublicationColumns.VOLUME, publication.getVolume());
		values.put(PublicationColumns.DAY, publication.getDay());
		values.put(PublicationColumns.MONTH, publication.getMonth());
		values.put(PublicationColumns.YEAR, publication.getYear());
		values.put(PublicationColumns.TYPE, publication.getType());
		values.put(PublicationColumns.URL, publication.getUrl());
		values.put(PublicationColumns.PRIVNOTE, publication.getPrivnote());
	}

	/**
	 * Stores only the tag name and its user count; no other tag field reaches the row.
	 */
	public static ContentValues contentValuesForTag(final Tag tag) {
		final ContentValues contentValues = new ContentValues(3);
		contentValues.put(TagColumns.TAG_NAME, tag.getName());
		contentValues.put(TagColumns.TAG_USER_COUNT, tag.getUsercount());
		return contentValues;
	}

	/**
	 * Walks from the cursor's current position with moveToNext, so a fresh cursor yields one sync
	 * post per row, an empty cursor yields an empty list, and rows already passed are skipped; the
	 * cursor is left open for the caller.
	 */
	public static List<SynchronizationPost> convertSyncPosts(final Cursor cursor) {
		final List<SynchronizationPost> synchronizationPosts = new LinkedList<SynchronizationPost>();
		while (cursor.moveToNext()) {
			final SynchronizationPost post = new SynchronizationPost();
			post.setIntraHash(cursor.getString(cursor.getColumnIndex(ResourceColumns.INTRAHASH)));
			// The posting date column becomes the create date, read as epoch milliseconds like in
			// convertPost.
			post.setCreateDate(new Date(cursor.getLong(cursor.getColumnIndex(PostColumns.POSTINGDATE))));
			post.setChangeDate(new Date(cursor.getLong(cursor.getColumnIndex(PostColumns.CHANGEDATE))));
			synchronizationPosts.add(post);
		}
		return synchronizationPosts;
	}

	
	/**
	 * Uses the same row-by-row walk as convertSyncPosts, turning each row's file name and content
	 * hash into a document and leaving the cursor open.
	 */
	public static List<Document> convertDocuments(final Cursor documentsCursor) {
		final List<Document> documents = new LinkedList<Document>();
		while (documentsCursor.moveToNext()) {
			final Document document = new Document();
			document.setFileName(documentsCursor.getString(documentsCursor.getColumnIndex(DocumentColumns.FILE_NAME)));
			document.setMd5hash(documentsCursor.getString(documentsCursor.getColumnIndex(DocumentColumns.CONTENT_HASH)));
			documents.add(document);
		}
		return documents;
	}

	/**
	 * Writes the same two columns that convertDocuments reads, the content hash and the file name.
	 */
	public static ContentValues convertValuesForDocument(final Document document) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(DocumentColumns.CONTENT_HASH, document.getMd5hash());
		contentValues.put(DocumentColumns.FILE_NAME, document.getFileName());
		return contentValues;
	}
}
