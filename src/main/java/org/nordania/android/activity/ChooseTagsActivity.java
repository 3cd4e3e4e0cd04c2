/*
 * Lists every stored tag as a multiple-choice row and saves the checked names as one
 * space-separated string under "filtered_tags" in the default shared preferences. onCreate queries
 * the tags through the item provider and builds the list adapter on that cursor, so list positions
 * and cursor positions match. On a first creation it checks the rows whose names are already
 * stored, then wires the two buttons. selectTags reads the checked positions back through the same
 * cursor, and clearTags drops the preference; both then finish the activity.
 */
package org.nordania.android.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.Database;
import org.nordania.android.providers.database.Database.TagColumns;

/**
 * Lets the user pick the tags that the shelf filters by. The choice is stored space-separated
 * under the preference "filtered_tags"; the shelf follows that preference.
 */
public class ChooseTagsActivity extends ListActivity {

	private static final String FILTERED_TAGS = "filtered_tags";

	/**
	 * Index into the projection below, where _ID is 0 and TAG_NAME is 1; reordering that
	 * projection means changing this value.
	 */
	private static final int TAG_NAME_COLUMN = 1;

	/**
	 * Shared by onCreate and selectTags, which both move it by list position to read a row's tag
	 * name.
	 */
	private Cursor cursor;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choose_tags);

		this.cursor = managedQuery(ItemProvider.getTagsContentUri(this), new String[] { BaseColumns._ID, TagColumns.TAG_NAME }, null, null, Database.TAGS_DEFAULT_SORT_ORDER);
		this.setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, this.cursor, new String[] { TagColumns.TAG_NAME }, new int[] { android.R.id.text1 }));

		final ListView listView = this.getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Only the first creation checks the stored tags; after a rotation the list keeps its own
		// checks.
		if (savedInstanceState == null) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			final String filteredTags = prefs.getString(FILTERED_TAGS, "");
			// A set gives one lookup per row; stored "java android" checks the rows named java and
			// android, wherever they sit in the sorted list.
			final Set<String> chosen = new HashSet<String>(Arrays.asList(filteredTags.split(" ")));
			// moveToPosition returns false once i passes the last row, which ends the loop.
			for (int i = 0; this.cursor.moveToPosition(i); i++) {
				if (chosen.contains(this.cursor.getString(TAG_NAME_COLUMN))) {
					listView.setItemChecked(i, true);
				}
			}
		}

		findViewById(R.id.select_tags).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				selectTags();
			}
		});
		findViewById(R.id.clear_tags).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				clearTags();
			}
		});
	}

	/**
	 * Stores the checked tags, or removes the filter when none is checked, and closes.
	 */
	private void selectTags() {
		// The array can also hold positions whose value is false (rows checked and then
		// unchecked), so valueAt is tested as well as keyAt.
		final SparseBooleanArray checked = this.getListView().getCheckedItemPositions();
		final StringBuilder tags = new StringBuilder();
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i) && this.cursor.moveToPosition(checked.keyAt(i))) {
				// A space goes only between names: checked rows java and android give "java
				// android", the form that onCreate splits.
				if (tags.length() > 0) {
					tags.append(' ');
				}
				tags.append(this.cursor.getString(TAG_NAME_COLUMN));
			}
		}

		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		if (tags.length() > 0) {
			editor.putString(FILTERED_TAGS, tags.toString());
		} else {
			// With nothing checked the key is removed, not stored as an empty string.
			editor.remove(FILTERED_TAGS);
		}
		// commit writes synchronously, so the value is saved before finish closes the screen.
		editor.commit();
		finish();
	}

	/**
	 * Removes the filter and closes.
	 */
	private void clearTags() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().remove(FILTERED_TAGS).commit();
		finish();
	}
}
