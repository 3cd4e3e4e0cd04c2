/*
 * Logs in, opens the shelf's more menu and checks that the dialog lists exactly two rows, scan
 * then settings, each drawn as a single TextView carrying both its label and an icon.
 */
package org.nordania.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.nordania.android.service.ServiceRunner;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreDialogTest {

	@Test
	public void rowsShowAnIconAndAText() {
		// The login comes before the shelf is built, so the shelf opens normally instead of asking
		// for a login as in AppStartTest.
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		final PostShelfActivity shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
		shelf.findViewById(R.id.more_button).performClick();
		final ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(2, list.getAdapter().getCount());
		final int[] texts = { R.string.scan, R.string.settings };
		for (int i = 0; i < texts.length; i++) {
			final TextView row = (TextView) list.getAdapter().getView(i, null, list);
			assertEquals(shelf.getString(texts[i]), row.getText().toString());
			// Index 0 of getCompoundDrawables is the left drawable, so each icon must sit to the
			// left of its text.
			assertNotNull(row.getCompoundDrawables()[0]);
		}
	}
}
