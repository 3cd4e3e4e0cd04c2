/*
 * Runs whole syncs from the shelf activity's sync button against a StubServer on port 80. The
 * tests check what the shelf shows, the rows in the tags table, the downloaded document, the
 * upload of a post added offline, the removal of a post deleted on the server, and that a bad API
 * key changes nothing. The sync helper clicks the button, runs the one queued service intent and
 * checks that the button is disabled, re-enabled and leaves no notification. The rows and
 * localState helpers turn provider contents into strings for comparison.
 */
package org.nordania.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpDelete;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.nordania.android.activity.PostShelfActivity;
import org.nordania.android.adapter.holder.ResourceHolder;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.android.utils.parcel.PostParcel;
import org.nordania.model.Bookmark;
import org.nordania.model.Post;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * With no port given, requests go to the HTTP default port 80, where the stub server listens.
	 */
	private static final HttpHost HOST = new HttpHost("localhost");

	private StubServer server;

	/**
	 * Replaced in secondShelfGetsItsSyncButtonBack to check a second activity instance.
	 */
	private PostShelfActivity shelf;

	@Before
	public void setUp() throws Exception {
		this.server = StubServer.start(80);
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		this.shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		this.server.stop();
	}

	// the stand-in paints each cover in the colour of its post's intrahash
	@Test
	public void syncButtonBringsPostsTagsDocumentAndCovers() {
		// After the sync, the bookmark view lists two titles, each with a matching cover.
		sync();
		assertEquals(Arrays.asList("Apache HttpComponents", "Example Domain"), shelfTitlesWithCovers());
		final RadioGroup switcher = (RadioGroup) this.shelf.findViewById(R.id.resourceswitcher);
		// Selecting the second switcher button shows publications, and the looper is idled so the
		// reload finishes before the check.
		switcher.check(switcher.getChildAt(1).getId());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Synchronizing Bookmarks Across Devices"), shelfTitlesWithCovers());

		// Each row is a tag name and its user count; a TreeSet makes the comparison ignore row
		// order.
		assertEquals(new TreeSet<String>(Arrays.asList("example 1", "http 1", "java 2", "mobile 1", "sync 1", "web 1",
				"for:research 10", "sys:relevantfor:research 10", "for:readers 10", "sys:relevantfor:readers 10",
				"send:alice 10", "send:bob 10", "send:carol 10", "send:jdoe 10")),
				new TreeSet<String>(rows(ItemProvider.getTagsContentUri(this.shelf), "tag_name", "user_count")));
		final String publication = rows(uriOf("publication"), "intrahash").get(0);
		// The publication's attached document must exist on disk and not be empty.
		assertTrue(FileManager.getDocument(publication, "doe2009synchronizing.pdf").length() > 0);
	}

	// the PendingIntent of the first shelf's sync must not carry its receiver to the second one's
	@Test
	public void secondShelfGetsItsSyncButtonBack() {
		// The assertions inside sync are the test: the new shelf's button must be disabled and
		// then enabled again.
		sync();
		this.shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
		sync();
	}

	@Test
	public void nextSyncSendsPhonePostAndDropsPostDeletedOnServer() throws Exception {
		// The server is down while the post is added, so the post can only be stored locally.
		this.server.stop();
		final Post<Bookmark> post = new Post<Bookmark>();
		post.setResource(new Bookmark());
		post.getResource().setTitle("Added offline");
		post.getResource().setUrl("http://offline.example.org/");
		post.getResource().recalculateHashes();
		ServiceRunner.handle(new Intent(this.shelf, NordaniaService.class).setAction("org.nordania.android.ACTION_ADD")
				.putExtra("org.nordania.android.POST", new PostParcel<Bookmark>(post)));
		this.server = StubServer.start(80);
		// A null stream shows that the server has no cover for the new post yet.
		assertNull(HttpClient.getInstance().getContentAsStream(HOST, "/devicesupport/covers/" + post.getResource().getIntraHash()));

		sync();
		// After the sync the server has a cover for the post, which shows it was uploaded.
		assertNotNull(HttpClient.getInstance().getContentAsStream(HOST, "/devicesupport/covers/" + post.getResource().getIntraHash()));
		final String publication = rows(uriOf("publication"), "intrahash").get(0);
		// The publication is deleted on the server directly, so the next sync must drop it locally
		// and keep the three bookmarks (two synced, one added offline).
		assertTrue(HttpClient.getInstance().executeAndCheckForSuccess(HOST, new HttpDelete("/api/users/jdoe/posts/" + publication)));
		sync();
		assertEquals(0, rows(uriOf("publication"), "intrahash").size());
		assertEquals(3, rows(uriOf("bookmark"), "intrahash").size());
	}

	/**
	 * After a sync with a wrong key, the local state string must be unchanged, and exactly one
	 * error entry must be logged under the service's tag.
	 */
	@Test
	public void wrongApiKeyEndsInErrorPathAndChangesNothing() {
		sync();
		final String before = localState();
		ServiceRunner.login(ServiceRunner.USER, "0123456789abcdef0123456789abcdef");
		ShadowLog.clear();
		sync();
		assertEquals(before, localState());
		assertEquals(1, ShadowLog.getLogsForTag("NordaNiaService").size());
		assertEquals("error while syncing", ShadowLog.getLogsForTag("NordaNiaService").get(0).msg);
	}

	/**
	 * handleStarted must find exactly one started service intent, which is the sync the click
	 * queued.
	 */
	private void sync() {
		final View button = this.shelf.findViewById(R.id.sync_button);
		button.performClick();
		assertFalse(button.isEnabled());
		assertEquals(1, ServiceRunner.handleStarted());
		assertTrue(button.isEnabled());
		// the finished notification is cancelled right after it is shown
		assertEquals(0, shadowOf((NotificationManager) this.shelf.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	/**
	 * For each shelf child, the expected cover colour is the first six hex digits of the intrahash
	 * with full alpha, for example a hash starting 1a2b3c gives 0xff1a2b3c, checked at pixel (1,
	 * 1).
	 */
	private List<String> shelfTitlesWithCovers() {
		final ViewGroup shelfView = (ViewGroup) this.shelf.findViewById(R.id.grid_shelfview);
		// the covers come after the posts: lifting a finger off the shelf loads them
		shelfView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> titles = new ArrayList<String>();
		for (int i = 0; i < shelfView.getChildCount(); i++) {
			final ResourceHolder holder = (ResourceHolder) shelfView.getChildAt(i).getTag();
			final int colour = 0xff000000 | Integer.parseInt(holder.intraHash.substring(0, 6), 16);
			assertEquals(colour, ((BitmapDrawable) holder.image.getDrawable()).getBitmap().getPixel(1, 1));
			titles.add(((TextView) shelfView.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private Uri uriOf(final String resourceType) {
		return ItemProvider.getPostsContentUri(this.shelf).buildUpon().appendQueryParameter("resourcetype", resourceType).build();
	}

	/**
	 * Every column is read as a string and the columns are joined with spaces, for example "web 1"
	 * for a tag row.
	 */
	private List<String> rows(final Uri uri, final String... columns) {
		final Cursor cursor = this.shelf.getContentResolver().query(uri, columns, null, null, null);
		final List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			final StringBuilder row = new StringBuilder(cursor.getString(0));
			for (int i = 1; i < columns.length; i++) {
				row.append(' ').append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	/**
	 * Concatenates the posts, the tags and two preferences, so a change to any of them changes the
	 * string.
	 */
	private String localState() {
		return rows(ItemProvider.getPostsContentUri(this.shelf), "intrahash", "changeDate", "tags") + " "
				+ rows(ItemProvider.getTagsContentUri(this.shelf), "tag_name", "user_count") + " "
				+ PreferenceManager.getDefaultSharedPreferences(this.shelf).getString("last_sync_date", null)
				+ PreferenceManager.getDefaultSharedPreferences(this.shelf).getString("groups", null);
	}
}
