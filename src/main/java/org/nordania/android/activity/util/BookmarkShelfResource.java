/*
 * Tells the shelf how to handle bookmark posts: which columns to query, the search selection, the
 * sort order, the edit screen, the row adapter and the default picture. It also builds the intent
 * that opens an item, which views the bookmark's stored URL.
 */
package org.nordania.android.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.widget.CursorAdapter;

import org.nordania.android.R;
import org.nordania.android.activity.edit.EditBookmarkActivity;
import org.nordania.android.adapter.ShelfItemAdapter;
import org.nordania.android.providers.database.Database;
import org.nordania.android.providers.database.Database.BookmarkColumns;
import org.nordania.model.Bookmark;

/**
 * The shelf's bookmarks: an item opens the bookmarked page.
 */
public class BookmarkShelfResource extends PostShelfResource<Bookmark> {

	/**
	 * Column of the URL in the projection.
	 */
	private static final int URL_COLUMN = 3;

	/**
	 * The first three columns follow the base contract of _id, title and intrahash; the URL comes
	 * fourth, at index 3, where getIntent reads it.
	 */
	private static final String[] PROJECTION = new String[] { BaseColumns._ID, BookmarkColumns.TITLE, BookmarkColumns.INTRAHASH, BookmarkColumns.URL };

	/**
	 * Both ? placeholders take the same LIKE pattern, so a query matches either the title or the
	 * URL. The parentheses keep the OR inside the content-type test, so only bookmark rows match.
	 */
	private static final String SEARCH_RESTRICTION = BookmarkColumns.CONTENT_TYPE + "=" + Database.BOOKMARK_CONTENT_TYPE + " AND (" + BookmarkColumns.TITLE + " LIKE ? OR " + BookmarkColumns.URL + " LIKE ?)";

	@Override
	public Class<Bookmark> getResourceType() {
		return Bookmark.class;
	}

	@Override
	public String[] getProjection() {
		return PROJECTION;
	}

	@Override
	public String getSearchRestriction() {
		return SEARCH_RESTRICTION;
	}

	@Override
	public String getDefaultSortOrder() {
		return Database.BOOKMARKS_DEFAULT_SORT_ORDER;
	}

	@Override
	public Class<? extends Activity> getEditActivityClass() {
		return EditBookmarkActivity.class;
	}

	@Override
	public CursorAdapter createAdapter(final Cursor cursor, final Drawable defaultDrawable, final Context context) {
		return new ShelfItemAdapter(context, cursor, R.layout.bookmark_shelf_item, defaultDrawable);
	}

	@Override
	public Drawable createDefaultDrawable(final Resources resources) {
		return resources.getDrawable(R.drawable.web_page);
	}

	@Override
	public Intent getIntent(final Context context, final Cursor cursor) {
		// The cursor must sit on the item's row and come from PROJECTION, otherwise column 3 is
		// not the URL; the system then picks an app for the URL's scheme.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(cursor.getString(URL_COLUMN)));
	}
}
