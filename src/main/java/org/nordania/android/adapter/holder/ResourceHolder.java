package org.nordania.android.adapter.holder;

import android.widget.ImageView;

/**
 * The tag of a shelf item view: which post it shows and whether its cover is still to be loaded.
 */
public class ResourceHolder {

	/**
	 * The intrahash of the post the view shows.
	 */
	public String intraHash;

	/**
	 * The view that shows the cover or the default picture.
	 */
	public ImageView image;

	/**
	 * True while the image shows the default picture and the cover is still to be loaded.
	 */
	public boolean queryCover;
}
