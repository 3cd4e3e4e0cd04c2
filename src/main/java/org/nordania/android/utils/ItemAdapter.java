package org.nordania.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows with an icon left of a text, in a layout whose text view is {@link android.R.id#text1}
 * (e.g. {@link android.R.layout#select_dialog_item}).
 */
public class ItemAdapter extends ArrayAdapter<ItemAdapter.Item> {

	/** space between icon and text in dp */
	private static final int ICON_PADDING = 8;

	/**
	 * One row: a text and an icon.
	 */
	public static class Item {

		private final String text;

		private final int icon;

		/**
		 * @param text the row's text
		 * @param icon the drawable resource shown left of the text
		 */
		public Item(final String text, final int icon) {
			this.text = text;
			this.icon = icon;
		}

		@Override
		public String toString() {
			return this.text;
		}
	}

	/**
	 * @param context the context
	 * @param resource the row layout; it holds a TextView with id android.R.id.text1
	 * @param items the rows
	 */
	public ItemAdapter(final Context context, final int resource, final List<Item> items) {
		super(context, resource, android.R.id.text1, items);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// the super class sets the text (Item.toString)
		final View view = super.getView(position, convertView, parent);
		final Item item = this.getItem(position);
		final TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
		textView.setCompoundDrawablePadding((int) (ICON_PADDING * this.getContext().getResources().getDisplayMetrics().density + 0.5f));
		return view;
	}
}
