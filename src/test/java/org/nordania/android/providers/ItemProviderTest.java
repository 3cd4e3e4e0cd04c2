/*
 * Exercises the posts and tags content provider through Robolectric's ContentResolver. Posts go in
 * through store, and the tests read them back by tag filter, by an intrahash-appended URI or by
 * raw SQL on the database. Together they check tag filtering, partial updates, document sub-URIs,
 * derived sort columns, deleting join rows and tag-name checks. One test writes the database file
 * at version 26 with a bare helper and expects DatabaseHelper to fail the upgrade without changing
 * that version. The titles, column and ids helpers turn cursors into plain lists or values, so the
 * assertions compare ordinary Java objects.
 */
package org.nordania.android.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.providers.database.utils.DatabaseHelper;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.ModelUtils;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.util.PersonNameUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemProviderTest {

	private Application app;
	private ContentResolver resolver;

	/**
	 * Runs before each test, so every resolver call goes to the current test's Robolectric
	 * application.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
	}

	/**
	 * Several space-separated tags in the filter must all be present on a post: "web java" finds
	 * only the post carrying both tags, while "web" alone finds all three bookmarks.
	 */
	@Test
	public void tagFilterJoinsTasForEveryTag() {
		store(bookmark("Both", "http://a/"), "web java");
		store(bookmark("Web only", "http://b/"), "web");
		store(bookmark("Quoted", "http://c/"), "it's web");
		// The publication carries the same two tags, so its absence from the bookmark results
		// shows that resourcetype narrows the match.
		store(publication("Paper", "", "2009", "Doe, John"), "java web");
		assertEquals(Arrays.asList("Both"), titles("bookmark", "web java"));
		assertEquals(Arrays.asList("Both", "Quoted", "Web only"), titles("bookmark", "web"));
		// Tag order in the filter does not matter, and an apostrophe inside a tag must not break
		// the query: "web it's" finds the post stored with "it's web".
		assertEquals(Arrays.asList("Quoted"), titles("bookmark", "web it's"));
		assertEquals(Arrays.asList("Paper"), titles("publication", "java web"));
		// "all" spans both resource types, and the results still come back in title order.
		assertEquals(Arrays.asList("Both", "Paper"), titles("all", "web java"));
	}

	/**
	 * Updating through the intrahash URI with only a title must change exactly one row and keep
	 * its tags, because the tag filter still finds it under the new title.
	 */
	@Test
	public void partialUpdateAndDocumentUriReachTheirRows() {
		final String hash = store(bookmark("Old", "http://old/"), "web java");
		final ContentValues title = new ContentValues();
		title.put("title", "New");
		assertEquals(1, resolver.update(ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(app), hash), title, null, null));
		assertEquals(Arrays.asList("New"), titles("bookmark", "web java"));

		final Document document = new Document();
		document.setFileName("paper.pdf");
		document.setMd5hash("0123abcd");
		// The documents path sits under the post's intrahash, so the inserted document is attached
		// to that post.
		final Uri documentsUri = ItemProvider.getPostsContentUri(app).buildUpon().appendPath(hash).appendPath(ItemProvider.DOCUMENTS_SUB_PATH).build();
		// The insert returns the new document row's URI, which is queried directly to read back
		// the stored filename.
		final Cursor stored = resolver.query(resolver.insert(documentsUri, DatabaseUtils.convertValuesForDocument(document)), new String[] { "filename" }, null, null, null);
		assertTrue(stored.moveToFirst());
		assertEquals("paper.pdf", stored.getString(0));
		stored.close();
	}

	/**
	 * The empty helper only stamps main.db with version 26, so the next DatabaseHelper open has to
	 * upgrade it.
	 */
	@Test
	public void upgradeWithoutMigrationScriptKeepsTheOldVersion() {
		new SQLiteOpenHelper(app, "main.db", null, 26) {
			@Override
			public void onCreate(final SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			}
		}.getWritableDatabase().close();
		try {
			new DatabaseHelper(app).getWritableDatabase();
			fail("upgraded without 26to27.sql");
		} catch (SQLException expected) {
		}
		// The database is reopened read-only to confirm that the failed upgrade left the stored
		// version at 26.
		final SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("main.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(26, db.getVersion());
		db.close();
	}

	/**
	 * Each year string maps to the cleaned_year in the same slot: "2009" gives 2009, " {2010} "
	 * gives 2010 once the braces and spaces are dropped, "2009a" gives Integer.MAX_VALUE, and ""
	 * gives null.
	 */
	@Test
	public void cleanValuesDerivesSortColumnsOfPublications() {
		final String[] years = { "2009", " {2010} ", "2009a", "" };
		// The numbers are Long rather than Integer because column reads integer cells with
		// getLong.
		final Object[] cleaned = { 2009L, 2010L, (long) Integer.MAX_VALUE, null };
		for (int i = 0; i < years.length; i++) {
			// The title "{T}he \emph{Title} 0" must come back as "The Title 0", and two authors
			// given in reverse alphabetical order must come back sorted in sortAuthors.
			final String hash = store(publication("{T}he \\emph{Title} " + i, "", years[i], "Roe, Jane and Doe, John"), "t");
			assertEquals(cleaned[i], column(hash, "cleaned_year"));
			assertEquals("The Title " + i, column(hash, "cleaned_title"));
			assertEquals("Doe, John and Roe, Jane", column(hash, "sortAuthors"));
		}
		// With no authors, sortAuthors is built from the editors, which are sorted the same way.
		final String edited = store(publication("Proceedings", "Zed, Zoe and Abel, Ann", "2001", ""), "t");
		assertEquals("Abel, Ann and Zed, Zoe", column(edited, "sortAuthors"));
		final String bookmark = store(bookmark("{B}ookmark", "http://b/"), "t");
		// Bookmarks get no cleaned title, so the derived columns belong to publications only.
		assertNull(column(bookmark, "cleaned_title"));
	}

	@Test
	public void deletingPostDropsItsTasAndGasRows() {
		final String gone = store(bookmark("Gone", "http://gone/"), "a b");
		final String kept = store(bookmark("Kept", "http://kept/"), "c");
		final long goneId = (Long) column(gone, "_id");
		final long keptId = (Long) column(kept, "_id");

		// The join tables are not exposed through the provider, so they are read straight from the
		// database.
		final SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
		// Each stored post has one group, so both ids show up in gas, listed in insertion order.
		assertEquals(Arrays.asList(goneId, keptId), ids(db, "gas"));

		assertEquals(1, resolver.delete(ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(app), gone), null, null));
		// A second delete of the same hash matches no row and returns 0.
		assertEquals(0, resolver.delete(ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(app), gone), null, null));
		assertEquals(Arrays.asList(keptId), ids(db, "tas"));
		assertEquals(Arrays.asList(keptId), ids(db, "gas"));
		db.close();
	}

	/**
	 * Null, empty and whitespace-only names must each make the insert throw IllegalStateException.
	 */
	@Test
	public void tagsTableRefusesEmptyNamesAndLowersTheRest() {
		for (final String name : new String[] { null, "", "  " }) {
			try {
				resolver.insert(ItemProvider.getTagsContentUri(app), DatabaseUtils.contentValuesForTag(new Tag(name)));
				fail("tag name '" + name + "' was stored");
			} catch (IllegalStateException expected) {
			}
		}
		// A mixed-case name is kept as given, and its lower-case form is stored in tag_lower.
		resolver.insert(ItemProvider.getTagsContentUri(app), DatabaseUtils.contentValuesForTag(new Tag("Web")));
		final Cursor tags = resolver.query(ItemProvider.getTagsContentUri(app), new String[] { "tag_name", "tag_lower" }, null, null, null);
		assertEquals(1, tags.getCount());
		tags.moveToFirst();
		assertEquals("Web", tags.getString(0));
		assertEquals("web", tags.getString(1));
		tags.close();

		// A delete with no selection must empty the whole tags table.
		resolver.delete(ItemProvider.getTagsContentUri(app), null, null);
		final Cursor none = resolver.query(ItemProvider.getTagsContentUri(app), null, null, null, null);
		assertEquals(0, none.getCount());
		none.close();
	}

	/**
	 * Builds the posts URI with resourcetype and tags query parameters, sorts by title ascending
	 * and collects the single title column.
	 */
	private List<String> titles(final String resourceType, final String tags) {
		final Uri uri = ItemProvider.getPostsContentUri(app).buildUpon().appendQueryParameter("resourcetype", resourceType).appendQueryParameter("tags", tags).build();
		final Cursor cursor = resolver.query(uri, new String[] { "title" }, null, null, "title ASC");
		final List<String> titles = new ArrayList<String>();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		return titles;
	}

	/**
	 * Returns a Long for integer cells, a String for other cells and null for SQL NULL, and fails
	 * the test when no post has that intrahash.
	 */
	private Object column(final String intrahash, final String column) {
		final Cursor cursor = resolver.query(ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(app), intrahash), new String[] { column }, null, null, null);
		assertTrue(cursor.moveToFirst());
		final Object value = cursor.isNull(0) ? null : (cursor.getType(0) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(0) : cursor.getString(0));
		cursor.close();
		return value;
	}

	/**
	 * The table name is concatenated into the SQL, so callers pass only the fixed join-table
	 * names.
	 */
	private static List<Long> ids(final SQLiteDatabase db, final String table) {
		final Cursor cursor = db.rawQuery("SELECT DISTINCT posts_id FROM " + table, null);
		final List<Long> ids = new ArrayList<Long>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getLong(0));
		}
		cursor.close();
		return ids;
	}

	private static Bookmark bookmark(final String title, final String url) {
		final Bookmark bookmark = new Bookmark();
		bookmark.setTitle(title);
		bookmark.setUrl(url);
		return bookmark;
	}

	private static BibTex publication(final String title, final String editors, final String year, final String authors) {
		final BibTex publication = new BibTex();
		publication.setEntrytype("book");
		publication.setTitle(title);
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(authors));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(editors));
		publication.setYear(year);
		return publication;
	}

	/**
	 * Hashes are recalculated first, because the intrahash is built from the resource's fields and
	 * is both the return value and the key used by the provider's item URIs; each post gets the
	 * same user, one group, the given tags and current dates.
	 */
	private String store(final Resource resource, final String tags) {
		resource.recalculateHashes();
		final Post<Resource> post = new Post<Resource>();
		post.setUser(new User("jdoe"));
		post.getGroups().add(new Group("public"));
		post.setTags(ModelUtils.convertToTags(tags));
		post.setDate(new Date());
		post.setChangeDate(new Date());
		post.setResource(resource);
		resolver.insert(ItemProvider.getPostsContentUri(app), DatabaseUtils.contentValuesForPost(post));
		return resource.getIntraHash();
	}
}
