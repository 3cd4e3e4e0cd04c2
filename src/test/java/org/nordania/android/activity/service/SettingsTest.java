/*
 * Tests the settings screen reached through the shelf's More menu: the preferences it lists, their
 * defaults, and how the sync direction and the show-publications switch change what a sync stores
 * and what the shelf shows. `setUp` logs in, opens the More dialog, picks item 1 and builds the
 * settings activity from the intent that click records. Syncs run through `ServiceRunner` against
 * the stub server, and the results are read from the local content provider.
 */
package org.nordania.android.activity.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.activity.PostShelfActivity;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.service.NordaniaService;
import org.nordania.android.service.ServiceRunner;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private StubServer stub;

	private Application app;

	private PostShelfActivity shelf;

	private SettingsActivity settings;

	@Before
	public void setUp() throws Exception {
		this.stub = StubServer.start(80);
		this.app = RuntimeEnvironment.getApplication();
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		this.shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
		this.shelf.showMore(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		final Intent intent = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		this.settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		this.stub.stop();
	}

	@Test
	public void settingsListThePreferencesWithTheirDefaultsAndAOneWaySyncLosesNothing() throws Exception {
		// Each key is passed as the assertion message, so a failure names the missing preference.
		for (final String key : new String[] { App.Settings.USERNAME, App.Settings.API_KEY, App.Settings.SYNC_DIRECTION, App.Settings.SYNC_CONFLICT_STRATEGY,
				App.Settings.SHOW_BOOKMARKS, App.Settings.SHOW_PUBLICATIONS, App.Settings.BOOKMARK_IMPORT_TAG }) {
			assertNotNull(key, find(key));
		}
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.app);
		// These defaults can already be read from shared preferences at this point, without the
		// user changing anything.
		assertEquals("LAST_WINS", prefs.getString(App.Settings.SYNC_CONFLICT_STRATEGY, null));
		assertEquals("imported", prefs.getString(App.Settings.BOOKMARK_IMPORT_TAG, null));
		final ListPreference direction = (ListPreference) find(App.Settings.SYNC_DIRECTION);
		assertArrayEquals(this.app.getResources().getStringArray(R.array.sync_directions), direction.getEntries());
		assertEquals("BOTH", direction.getValue());

		// Starting from an empty local store, a client-to-server sync leaves zero local posts,
		// because nothing is pulled from the server.
		direction.setValue("CLIENT_TO_SERVER");
		sync();
		assertEquals(0, localPosts().size());

		// the one-way sync skipped the server's posts: the two-way sync brings them, and deletes none on the server
		direction.setValue("BOTH");
		sync();
		assertEquals(3, localPosts().size());
		for (final String intrahash : localPosts()) {
			// A non-null stream shows the stub server still holds a cover for each synced post.
			assertNotNull(HttpClient.getInstance().getContentAsStream(new HttpHost("localhost"), "/devicesupport/covers/" + intrahash));
		}
	}

	/**
	 * Returns every local post's intrahash in cursor order, and closes the cursor once the rows
	 * are read.
	 */
	private List<String> localPosts() {
		final Cursor posts = this.app.getContentResolver().query(ItemProvider.getPostsContentUri(this.app), new String[] { "intrahash" }, null, null, null);
		final List<String> intrahashes = new ArrayList<String>();
		while (posts.moveToNext()) {
			intrahashes.add(posts.getString(0));
		}
		posts.close();
		return intrahashes;
	}

	@Test
	public void showPublicationsOffHidesTheSwitcherAndShowsTheBookmarks() {
		sync();
		assertEquals(View.VISIBLE, this.shelf.findViewById(R.id.resource_switcher_container).getVisibility());
		((RadioGroup) this.shelf.findViewById(R.id.resourceswitcher)).getChildAt(1).performClick();
		assertEquals(1, ((AdapterView<?>) this.shelf.findViewById(R.id.grid_shelfview)).getAdapter().getCount());

		((CheckBoxPreference) find(App.Settings.SHOW_PUBLICATIONS)).setChecked(false);
		assertEquals(View.GONE, this.shelf.findViewById(R.id.resource_switcher_container).getVisibility());
		assertEquals(2, ((AdapterView<?>) this.shelf.findViewById(R.id.grid_shelfview)).getAdapter().getCount());
	}

	@SuppressWarnings("deprecation")
	private android.preference.Preference find(final String key) {
		return this.settings.findPreference(key);
	}

	/**
	 * Sends the sync action through `ServiceRunner`; the callers check the local store straight
	 * after it returns.
	 */
	private void sync() {
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_SYNC));
	}
}
