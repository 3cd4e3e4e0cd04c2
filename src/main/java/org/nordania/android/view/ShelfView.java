package org.nordania.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the shelf (grid_shelfview in layout main) that shows the posts.
 */
public class ShelfView extends GridView {

	/**
	 * Used when the view is inflated from a layout.
	 */
	public ShelfView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
