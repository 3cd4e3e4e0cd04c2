/*
 * Tests the validation in the bookmark and publication editors. Each editor is opened empty,
 * fields are filled, and `saveAndExpect` presses save and checks that exactly the expected fields
 * show their error messages. It also checks that the editor stays open and no service was started.
 */
package org.nordania.android.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorChecksTest {

	@Test
	public void bookmarkNeedsAnHttpUrlATitleAndATag() {
		final Activity editor = open(EditBookmarkActivity.class);
		saveAndExpect(editor, R.id.url_edit, R.string.not_valid_url, R.id.title_edit, R.string.not_valid_title, R.id.tagsAutocomplete, R.string.at_least_one_tag);
		type(editor, R.id.title_edit, "Example");
		type(editor, R.id.tagsAutocomplete, " web ");
		for (final String url : new String[] { "www.example.com", "ftp://example.com/", "http://exa mple.com/", "http://" }) {
			type(editor, R.id.url_edit, url);
			saveAndExpect(editor, R.id.url_edit, R.string.not_valid_url);
		}
	}

	@Test
	public void publicationNeedsATitleAYearAndAPerson() {
		final Activity editor = open(EditPublicationActivity.class);
		saveAndExpect(editor, R.id.title, R.string.not_valid_title, R.id.year, R.string.not_valid_year, R.id.authorEditText, R.string.not_valid_person, R.id.tagsAutocomplete, R.string.at_least_one_tag);
		type(editor, R.id.title, "A Paper");
		type(editor, R.id.tagsAutocomplete, "paper");
		type(editor, R.id.editorEditText, "Doe, John");
		type(editor, R.id.year, "09");
		saveAndExpect(editor, R.id.year, R.string.not_valid_year);
		type(editor, R.id.year, "2009");
		type(editor, R.id.editorEditText, ", John");
		saveAndExpect(editor, R.id.authorEditText, R.string.not_valid_person);
	}

	private static Activity open(final Class<? extends Activity> type) {
		// Opens the editor with a bare intent and no extras, so the form starts empty.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static void type(final Activity editor, final int id, final String text) {
		((TextView) editor.findViewById(id)).setText(text);
	}

	/** Saves and checks that exactly the given fields (id, message pairs) show their errors and nothing was sent. */
	private static void saveAndExpect(final Activity editor, final int... fieldsAndErrors) {
		// Errors are cleared first so that an error left by an earlier save cannot make a check
		// pass. Fields an editor lacks return null from `findViewById` and are skipped.
		final int[] fields = { R.id.url_edit, R.id.title_edit, R.id.title, R.id.year, R.id.authorEditText, R.id.tagsAutocomplete };
		for (final int field : fields) {
			if (editor.findViewById(field) != null) {
				((TextView) editor.findViewById(field)).setError(null);
			}
		}
		editor.findViewById(R.id.save).performClick();
		for (final int field : fields) {
			String expected = null;
			for (int i = 0; i < fieldsAndErrors.length; i += 2) {
				// When a field is listed twice, the last pair wins. A field with no pair is
				// expected to show no error.
				expected = fieldsAndErrors[i] == field ? editor.getString(fieldsAndErrors[i + 1]) : expected;
			}
			final TextView view = (TextView) editor.findViewById(field);
			if (view != null) {
				assertEquals(expected, view.getError() == null ? null : view.getError().toString());
			}
		}
		assertFalse(editor.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
