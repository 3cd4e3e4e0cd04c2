package org.nordania.android.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.widget.CursorAdapter;

import org.nordania.model.Resource;

/**
 * What the shelf (PostShelfActivity) needs to list, search, show and edit the posts of one resource
 * type.
 * 
 * @param <R> the resource type of the posts
 */
public abstract class PostShelfResource<R extends Resource> {

	/**
	 * @return the class of the resources shown
	 */
	public abstract Class<R> getResourceType();

	/**
	 * @return the columns of the shelf's query: _id first, the title second and the intrahash third
	 */
	public abstract String[] getProjection();

	/**
	 * @return a selection on the posts table for this resource type with two arguments, each a
	 *         LIKE pattern of the search query
	 */
	public abstract String getSearchRestriction();

	/**
	 * @return the sort order of the shelf's query
	 */
	public abstract String getDefaultSortOrder();

	/**
	 * @return the activity that adds and edits posts of this resource type
	 */
	public abstract Class<? extends Activity> getEditActivityClass();

	/**
	 * @param cursor the posts, queried with {@link #getProjection()}
	 * @param defaultDrawable the picture of items without a cover
	 * @param context the shelf
	 * @return the adapter that makes the shelf items
	 */
	public abstract CursorAdapter createAdapter(Cursor cursor, Drawable defaultDrawable, Context context);

	/**
	 * @param resources the resources to take the picture from
	 * @return a new picture for items without a cover
	 */
	public abstract Drawable createDefaultDrawable(Resources resources);

	/**
	 * @param context the shelf
	 * @param cursor positioned at the post to open, queried with {@link #getProjection()}
	 * @return the intent that shows the post
	 */
	public abstract Intent getIntent(Context context, Cursor cursor);
}
