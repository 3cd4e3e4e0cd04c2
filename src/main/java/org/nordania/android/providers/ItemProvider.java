package org.nordania.android.providers;

import static org.nordania.util.ValidationUtils.present;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Collections;
import java.util.List;

import org.nordania.android.providers.database.Database;
import org.nordania.android.providers.database.Database.DocumentColumns;
import org.nordania.android.providers.database.Database.GasColumns;
import org.nordania.android.providers.database.Database.PostColumns;
import org.nordania.android.providers.database.Database.PublicationColumns;
import org.nordania.android.providers.database.Database.ResourceColumns;
import org.nordania.android.providers.database.Database.TagColumns;
import org.nordania.android.providers.database.Database.TasColumns;
import org.nordania.android.providers.database.utils.DatabaseHelper;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.model.PersonName;
import org.nordania.model.comparators.PersonNameComparator;
import org.nordania.model.util.BibTexUtils;
import org.nordania.model.util.PersonNameUtils;

/**
 * The {@link ContentProvider} of NordaNia entries.
 * 
 */
public class ItemProvider extends ContentProvider {

	/**
	 * Followed by an unquoted integer content type constant, e.g. "content_type=2" selects
	 * publications.
	 */
	private static final String CONTENT_TYPE_WHERE = "content_type=";

	private static final String DOCUMENTS_TABLE_NAME = "documents";

	private static final String GAS_TABLE_NAME = "gas";

	private static final String TAS_TABLE_NAME = "tas";

	public static final String DOCUMENTS_SUB_PATH = "documents";

	private static final int DOCUMENT = 6;

	private static final int DOCUMENTS = 5;

	private static final String SLASH = "/";

	private static final String POSTS_TABLE_NAME = "posts";

	private static final String TAGS_TABLE_NAME = "tags";

	public static final String TAGS_PARAM = "tags";

	public static final String RESOURCE_TYPE_PARAM = "resourcetype";
	
	private DatabaseHelper helper;

	private static final int POST = 2;

	private static final int POSTS = 1;

	private static final int TAGS = 3;

	/**
	 * An instance field filled in onCreate, because the authority depends on the package name
	 * taken from the Context.
	 */
	private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static final String POST_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.nordania.android.provider.post";

	private static final String POST_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.nordania.android.provider.post";

	private static final String TAG_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.nordania.android.provider.tag";

	private static final String TAG_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.nordania.android.provider.tag";

	private static final String DOCUMENT_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.nordania.android.provider.document";

	private static final String DOCUMENT_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.nordania.android.provider.document";


	/**
	 * @return the {@link Uri} for retrieving posts.
	 */
	public static final Uri getPostsContentUri(Context context) {
		return getContentUri(context, SLASH + POSTS_TABLE_NAME);
	}

	/**
	 * @return the {@link Uri} for retrieving tags.
	 */
	public static final Uri getTagsContentUri(Context context) {
		return getContentUri(context, SLASH + TAGS_TABLE_NAME);
	}
	/**
	 * @return the {@link Uri} for retrieving all documents.
	 */
	public static final Uri getDocumentsContentUri(Context context) {
		return getContentUri(context, SLASH + DOCUMENTS_TABLE_NAME);
	}

	private static Uri getContentUri(Context context, String path) {
		return Uri.parse("content://" + getAuthority(context) + path);
	}

	private static String getAuthority(Context context) {
		// The authority is derived from the package name, so it follows whichever application
		// package hosts this provider.
		return context.getPackageName() + ".providers.itemprovider";
	}

	@Override
	public boolean onCreate() {
		this.helper = new DatabaseHelper(this.getContext());

		final String authority = getAuthority(this.getContext());

		uriMatcher.addURI(authority, POSTS_TABLE_NAME, POSTS);
		// "*" matches exactly one segment, so posts/<intrahash>/documents maps to DOCUMENTS, not
		// POST.
		uriMatcher.addURI(authority, "posts/*", POST);
		uriMatcher.addURI(authority, "posts/*/" + DOCUMENTS_SUB_PATH, DOCUMENTS);
		uriMatcher.addURI(authority, "posts/*/" + DOCUMENTS_SUB_PATH + "/*", DOCUMENT);

		uriMatcher.addURI(authority, TAGS_TABLE_NAME, TAGS);

		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Each case sets the table and a fixed where part. The query builder ANDs the caller's
		// selection onto that part.
		switch (uriMatcher.match(uri)) {
		case POSTS:
			/*
			 * get parameters
			 */
			final String resourceType = uri.getQueryParameter(RESOURCE_TYPE_PARAM);
			final String tagsString = uri.getQueryParameter(TAGS_PARAM);

			/*
			 * If a tag or tag combination is specified for filtering, a 
			 * Join of tas with itself is required, this will look like this:
			 * 
			 * When retrieving posts, which are annotated with the following
			 * tags: "social" "web" "write":
			 * 
			 * FROM posts p, (
			 * 	SELECT posts_id 
			 * 	FROM tas t1 -- here: tas aliased as t1
			 * 	JOIN tas t2 USING (posts_id) -- here: tas aliased as t2
			 *  JOIN tas t3 USING (posts_id) -- here: tas aliased as t3
			 * WHERE t1.tag_name='social' 
			 *  AND t2.tag_name='web' 
			 *  AND t3.tag_name='write'
			 * ) AS pp 
			 * WHERE p._id=pp.posts_id
			 * 
			 */
			
			String[] tags;
			if (present(tagsString)) {
				StringBuilder tableName = new StringBuilder(POSTS_TABLE_NAME).append(" p, (select posts_id from ");

				/*
				 * where clause of the subquery
				 */
				StringBuilder whereClause = new StringBuilder(" WHERE ");

				// Tags are separated by single spaces. Each tag adds one more self-join of tas, so
				// a post must carry every tag to match.
				tags = tagsString.split(" ");
				int size = tags.length;
				// The loop counts from 1 so that i is also the alias suffix. Only the first table
				// has no JOIN and no USING clause.
				for (int i = 1; i <= size; i++) {
					if (i != 1) {
						tableName.append(" JOIN ");
					}
					tableName.append(TAS_TABLE_NAME);
					
					final String tableAlias = "t" + i;
					tableName.append(" ");
					tableName.append(tableAlias);
					
					if (i != 1) {
						tableName.append(" USING (")
							.append(TasColumns.POSTS_ID)
							.append(")");
					}
					
					whereClause.append(tableAlias)
						.append('.')
						.append(TasColumns.TAG_NAME)
						.append("=")
						.append(DatabaseUtils.sqlEscapeString(tags[i-1]));
					
					if (i != size) {
						whereClause.append(" AND ");
					}
				}

				tableName.append(whereClause);
				tableName.append(") AS pp");

				qb.setTables(tableName.toString());
				// Links each outer posts row to the subquery result. A content type condition is
				// appended after the AND.
				qb.appendWhere("p." + BaseColumns._ID + "=pp." + TasColumns.POSTS_ID);
				// the content type condition follows, if the resource type asks for one
				if ("bookmark".equals(resourceType) || "publication".equals(resourceType)) {
					qb.appendWhere(" AND ");
				}
			} else {
				qb.setTables(POSTS_TABLE_NAME);
			}


			// A missing or unknown resource type adds no content type condition.
			if ("bookmark".equals(resourceType)) {
				qb.appendWhere(CONTENT_TYPE_WHERE + Database.BOOKMARK_CONTENT_TYPE); 
			} else {
				if ("publication".equals(resourceType)) { 
					qb.appendWhere(CONTENT_TYPE_WHERE + Database.PUBLICATION_CONTENT_TYPE);
				}
			}
			break;
		case POST:
			qb.setTables(POSTS_TABLE_NAME);
			// The path is posts/<intrahash>, so segment 1 is the intrahash.
			// appendWhereEscapeString quotes it.
			final String intrahash = uri.getPathSegments().get(1);
			qb.appendWhere(ResourceColumns.INTRAHASH + " = ");
			qb.appendWhereEscapeString(intrahash);
			break;
		case TAGS:
			qb.setTables(TAGS_TABLE_NAME);
			break;
		case DOCUMENTS:
			qb.setTables(DOCUMENTS_TABLE_NAME);
			final List<String> pathSegments = uri.getPathSegments();
			qb.appendWhere(DocumentColumns.INTRAHASH + "=");
			qb.appendWhereEscapeString(pathSegments.get(1));
			break;
		case DOCUMENT:
			qb.setTables(DOCUMENTS_TABLE_NAME);
			qb.appendWhere(DocumentColumns.INTRAHASH + "=");
			qb.appendWhereEscapeString(uri.getPathSegments().get(1));
			qb.appendWhere(" AND " + DocumentColumns.CONTENT_HASH + "=");
			// Segment 3 is the last part of posts/<intrahash>/documents/<file_hash>.
			qb.appendWhereEscapeString(uri.getPathSegments().get(3));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}


		/*
		 * Get the database and run the query
		 */
		SQLiteDatabase db = this.helper.getReadableDatabase();
		
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		
		/*
		 * Tell the cursor what uri to watch, so it knows when its source data changes
		 */
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = this.helper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case POST:
			final String intrahash = uri.getPathSegments().get(1);

			// The intrahash is bound as an argument, so it needs no escaping. The result is the
			// number of deleted rows.
			count = db.delete(POSTS_TABLE_NAME, ResourceColumns.INTRAHASH + "=?", new String[] {intrahash});
			db.delete(DOCUMENTS_TABLE_NAME, DocumentColumns.INTRAHASH + "=?", new String[] {intrahash});

			// its tas and gas rows go with it: they reference posts ON DELETE CASCADE
			break;
		case TAGS:
			// Removes every tag row and ignores the selection. The returned count stays 0 for this
			// URI.
			db.delete(TAGS_TABLE_NAME, null, null);

			// TODO: cascade delete to gas?
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the requested URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	@Override
	public String getType(Uri uri) {
		// Only post and document URIs have a MIME type here. A tags URI throws.
		switch (uriMatcher.match(uri)) {
		case POSTS:
			return POST_CONTENT_TYPE;
		case POST:
			return POST_CONTENT_ITEM_TYPE;
		case DOCUMENTS:
			return DOCUMENT_CONTENT_TYPE;
		case DOCUMENT:
			return DOCUMENT_CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (values == null) {
			throw new IllegalArgumentException("values are null"); 
		}

		SQLiteDatabase db = this.helper.getWritableDatabase();
		Uri newUri = null;

		switch (uriMatcher.match(uri)) {
		case POSTS:
			// The post row and its tas and gas rows commit together. An exception ends the
			// transaction without setTransactionSuccessful, so nothing is kept.
			db.beginTransaction();
			try {
				long rowId;

				// This must run before the insert so the derived columns are stored with the post.
				cleanValues(values);

				String tagStrings = values.getAsString(PostColumns.TAGS);
				String groupStrings = values.getAsString(PostColumns.GROUPS);
				// TODO: validate user name?

				// insert post
				rowId = db.insert(POSTS_TABLE_NAME, null, values);

				String [] tags = tagStrings.split( " ");
				// cv is reused: posts_id is set once, and the tag columns are overwritten on each
				// pass.
				ContentValues cv = new ContentValues(3);
				cv.put(TasColumns.POSTS_ID, rowId );
				for (String tag : tags) {	
					if (tag != null) {
						cv.put(TasColumns.TAG_LOWER, tag.toLowerCase());
						cv.put(TasColumns.TAG_NAME, tag );
					}
					db.insert(TAS_TABLE_NAME, null, cv);
				}

				String [] groups = groupStrings.split( " ");
				// Clearing drops the tag columns, so gas rows hold only posts_id and group_name.
				cv.clear();
				cv.put(GasColumns.POSTS_ID, rowId);
				for (String group : groups) {
					cv.put(GasColumns.GROUP_NAME, group);
					db.insert(GAS_TABLE_NAME, null, cv);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			// The new URI ends in the intrahash, not the row id, so it matches the POST pattern.
			final String intrahash = values.getAsString(ResourceColumns.INTRAHASH);
			newUri = ContentUrisUtils.withAppendedId(uri, intrahash);
			break;
		case TAGS:
			// TODO: pass tag object instead of Uri
			final String tagName = values.getAsString(TagColumns.TAG_NAME);
			// A null or empty tag name is rejected before anything is written.
			if (!present(tagName)) {
				throw new IllegalStateException("tag name can not be empty");
			}

			// A lower-case value supplied by the caller is kept as given.
			if (!values.containsKey(TagColumns.TAG_NAME_LOWER)) {
				values.put(TagColumns.TAG_NAME_LOWER, tagName.toLowerCase());
			}

			// TODO: do something with the result / rowId?
			db.insert(TAGS_TABLE_NAME, null, values);
			
			newUri = ContentUrisUtils.withAppendedId(uri, tagName);
			break;
		case DOCUMENTS:
			final String intrahashOfPost = uri.getPathSegments().get(1);
			// The intrahash from the path overrides any intrahash in values.
			values.put(DocumentColumns.INTRAHASH, intrahashOfPost);
			// TODO: do something with the result / rowId?
			db.insert(DOCUMENTS_TABLE_NAME, null, values);
			
			final String fileHash = values.getAsString(DocumentColumns.CONTENT_HASH);
			// Builds posts/<intrahash>/documents/<file_hash>, the path a single document is queried by.
			newUri = getPostsContentUri(getContext()).buildUpon().appendPath(intrahashOfPost)
				.appendPath(DOCUMENTS_SUB_PATH).appendPath(fileHash).build();
			break;
		default:
			// An unmatched URI leaves newUri null, which raises the SQLException below.
			break;
		}

		if (newUri == null) {
			throw new SQLException("Failed to insert row into " + uri);
		}

		getContext().getContentResolver().notifyChange(newUri, null);
		return newUri;
	}

	/**
	 * Adds cleaned versions of some field (cleaned_title, cleaned_year, sortAuthors) to the values.
	 * 
	 * @param values the values
	 */
	protected void cleanValues(final ContentValues values) {
		// add cleaned title and so on
		final Integer contentType = values.getAsInteger(ResourceColumns.CONTENT_TYPE);
		// only do this for publications
		if (contentType != null && contentType == Database.PUBLICATION_CONTENT_TYPE) {

			// Publications sort by cleaned_title by default (PUBLICATIONS_DEFAULT_SORT_ORDER).
			values.put(PublicationColumns.CLEANED_TITLE, BibTexUtils.cleanBibTex(values.getAsString(PublicationColumns.TITLE)));

			String yearString = values.getAsString(PublicationColumns.YEAR);
			// A missing or empty year leaves cleaned_year unset.
			if (present(yearString)) {
				// remove surrounding spaces of the cleaned string
				yearString = BibTexUtils.cleanBibTex(yearString).trim();

				int year;
				try {
					year = Integer.parseInt(yearString);
				} catch (NumberFormatException e) {
					// A year that cannot be parsed, such as "2009a", becomes 2147483647, so it
					// sorts after every numeric year in ascending order.
					year = Integer.MAX_VALUE;
				}
				values.put(PublicationColumns.CLEANED_YEAR, year);
			}

			final String authors = values.getAsString(PublicationColumns.AUTHOR);
			final String editors = values.getAsString(PublicationColumns.EDITOR);

			/*
			 * only sort by authors or by editors
			 */
			final String authorsOrEditors = present(authors) ? authors : editors;
			
			List<PersonName> persons = PersonNameUtils.discoverPersonNamesIgnoreExceptions(authorsOrEditors);
			// Names are sorted before serializing, so the stored value does not depend on the
			// input order.
			Collections.sort(persons, new PersonNameComparator());
			values.put(PublicationColumns.SORTED_AUTHORS_EDITORS, PersonNameUtils.serializePersonNames(persons, true));
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count;
		SQLiteDatabase db = this.helper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case POST:
			String intrahash = uri.getPathSegments().get(1);

			// Derived columns are recomputed only when values carry the publication content type.
			cleanValues(values);

			count = db.update(POSTS_TABLE_NAME, values, ResourceColumns.INTRAHASH + "=?", new String[] {intrahash});
			// the post's documents and tas rows (read by the tag filter) follow its new intrahash and tags,
			// where the values carry them
			final String newIntrahash = values.containsKey(ResourceColumns.INTRAHASH) ? values.getAsString(ResourceColumns.INTRAHASH) : intrahash;
			final ContentValues documentValues = new ContentValues(1);
			documentValues.put(DocumentColumns.INTRAHASH, newIntrahash);
			db.update(DOCUMENTS_TABLE_NAME, documentValues, DocumentColumns.INTRAHASH + "=?", new String[] {intrahash});
			final String postId = "(SELECT " + BaseColumns._ID + " FROM " + POSTS_TABLE_NAME + " WHERE " + ResourceColumns.INTRAHASH + "=?)";
			if (values.containsKey(PostColumns.TAGS)) {
				db.delete(TAS_TABLE_NAME, TasColumns.POSTS_ID + "=" + postId, new String[] {newIntrahash});
				for (final String tag : values.getAsString(PostColumns.TAGS).split(" ")) {
					db.execSQL("INSERT INTO " + TAS_TABLE_NAME + " (" + TasColumns.POSTS_ID + ", " + TasColumns.TAG_NAME + ", " + TasColumns.TAG_LOWER + ") VALUES (" + postId + ", ?, ?)", new Object[] {newIntrahash, tag, tag.toLowerCase()});
				}
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri );
		}
	}

}
