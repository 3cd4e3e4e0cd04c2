/*
 * Supplies the publication-specific parts of a post shelf: the columns to query, the search
 * filter, the sort order, the edit screen, the list adapter with its blank-page picture, and the
 * intent that a tapped row starts. The projection order lines up with the fixed column indexes
 * that ShelfItemAdapter and getIntent read.
 */
package org.nordania.android.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.BaseColumns;
import android.widget.CursorAdapter;

import org.nordania.android.R;
import org.nordania.android.activity.details.ShowPublicationDetailsActivity;
import org.nordania.android.activity.edit.EditPublicationActivity;
import org.nordania.android.adapter.ShelfItemAdapter;
import org.nordania.android.providers.database.Database;
import org.nordania.android.providers.database.Database.PublicationColumns;
import org.nordania.model.BibTex;

/**
 * The shelf's publications: an item opens the publication's details.
 */
public class PublicationShelfResource extends PostShelfResource<BibTex> {

	/**
	 * The order matters: ShelfItemAdapter reads the title at index 1 and the intrahash at index 2.
	 * _ID comes first because CursorAdapter needs a column named _id.
	 */
	private static final String[] PROJECTION = new String[] { BaseColumns._ID, PublicationColumns.TITLE, PublicationColumns.INTRAHASH };

	/**
	 * Keeps rows of the publication content type whose title or author matches a LIKE pattern. The
	 * caller binds two arguments, the title pattern first and then the author pattern.
	 */
	private static final String SEARCH_RESTRICTION = PublicationColumns.CONTENT_TYPE + "=" + Database.PUBLICATION_CONTENT_TYPE + " AND (" + PublicationColumns.TITLE + " LIKE ? OR " + PublicationColumns.AUTHOR + " LIKE ?)";

	@Override
	public Class<BibTex> getResourceType() {
		return BibTex.class;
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
		return Database.PUBLICATIONS_DEFAULT_SORT_ORDER;
	}

	@Override
	public Class<? extends Activity> getEditActivityClass() {
		return EditPublicationActivity.class;
	}

	@Override
	public CursorAdapter createAdapter(final Cursor cursor, final Drawable defaultDrawable, final Context context) {
		// The adapter gets the context, so covers load at once only when that context is an idle
		// PostShelfActivity.
		return new ShelfItemAdapter(context, cursor, R.layout.shelf_item, defaultDrawable);
	}

	@Override
	public Drawable createDefaultDrawable(final Resources resources) {
		return resources.getDrawable(R.drawable.page_blank);
	}

	@Override
	public Intent getIntent(final Context context, final Cursor cursor) {
		final Intent intent = new Intent(context, ShowPublicationDetailsActivity.class);
		// Reads the intrahash at ShelfItemAdapter.INTRAHASH_COLUMN, which is index 2 of
		// PROJECTION. The cursor must stand on the tapped row.
		intent.putExtra("org.nordania.android.INTRAHASH", cursor.getString(ShelfItemAdapter.INTRAHASH_COLUMN));
		return intent;
	}
}
