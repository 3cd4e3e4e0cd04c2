package org.nordania.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.nordania.android.R;
import org.nordania.android.activity.PostShelfActivity;
import org.nordania.android.adapter.holder.ResourceHolder;
import org.nordania.android.utils.FileManager;

/**
 * Shows the posts of a shelf cursor as items with title and picture. Each item view is tagged with a
 * {@link ResourceHolder}.
 */
public class ShelfItemAdapter extends CursorAdapter {

	/**
	 * The column of the title in the projections of the shelf resources.
	 */
	public static final int TITLE_COLUMN = 1;

	/**
	 * The column of the intrahash in the projections of the shelf resources.
	 */
	public static final int INTRAHASH_COLUMN = 2;

	private final LayoutInflater inflater;

	private final int itemLayout;

	private final Drawable defaultDrawable;

	/**
	 * The shelf whose scrolling decides when covers are loaded, or null when the context is no shelf.
	 */
	private final PostShelfActivity shelf;

	/**
	 * @param context the context; covers load at once while a {@link PostShelfActivity} context is idle
	 * @param cursor rows with the title in column 1 and the intrahash in column 2
	 * @param itemLayout the layout of an item: an ImageView image and a TextView title
	 * @param defaultDrawable the picture shown until the cover is loaded or when there is none
	 */
	public ShelfItemAdapter(final Context context, final Cursor cursor, final int itemLayout, final Drawable defaultDrawable) {
		// requeries when the posts change, e.g. during a sync
		super(context, cursor, true);
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = itemLayout;
		this.defaultDrawable = defaultDrawable;
		this.shelf = (context instanceof PostShelfActivity) ? (PostShelfActivity) context : null;
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final View view = this.inflater.inflate(this.itemLayout, parent, false);
		final ResourceHolder holder = new ResourceHolder();
		holder.image = (ImageView) view.findViewById(R.id.image);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		final ResourceHolder holder = (ResourceHolder) view.getTag();
		((TextView) view.findViewById(R.id.title)).setText(cursor.getString(TITLE_COLUMN));
		holder.intraHash = cursor.getString(INTRAHASH_COLUMN);

		// While the shelf is idle with no cover load queued, the cover is put on at once. Otherwise,
		// or when there is no cover yet, the default picture stays and the shelf's next cover load
		// (loadCovers) looks again.
		Drawable cover = null;
		if ((this.shelf != null) && (this.shelf.getScrollState() == OnScrollListener.SCROLL_STATE_IDLE) && !this.shelf.isPendingCoverUpdate()) {
			cover = FileManager.getCover(context.getResources(), holder.intraHash);
		}
		if (cover == null) {
			holder.image.setImageDrawable(this.defaultDrawable);
			holder.queryCover = true;
		} else {
			holder.image.setImageDrawable(cover);
			holder.queryCover = false;
		}
	}
}
