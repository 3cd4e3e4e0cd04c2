/*
 * Tests how the post shelf handles barcode scans, starting from the More menu's Scan item through
 * to the screen each kind of scanned text leads to. Each test skips the real scanner: `scan` hands
 * the text straight to the shelf's `onActivityResult`. The shelf then opens the bookmark editor,
 * offers actions for a post, shows a no-network or no-entries dialog, or starts a scrape. A scrape
 * runs as a task that the shelf keeps as its retained non-configuration instance, and
 * `awaitScrape` waits on that task. Posts reach the local store through a sync run by
 * `ServiceRunner` against the stub server.
 */
package org.nordania.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.activity.details.ShowPublicationDetailsActivity;
import org.nordania.android.activity.edit.EditBookmarkActivity;
import org.nordania.android.activity.edit.EditPublicationActivity;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.service.NordaniaService;
import org.nordania.android.service.ServiceRunner;
import org.nordania.android.task.ScrapePublicationTask;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.parcel.PostParcel;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Post;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/**
	 * HTTP stub started on port 80 for each test and stopped in `tearDown`, so each test starts
	 * its own instance.
	 */
	private StubServer stub;

	private Application app;

	private ActivityController<PostShelfActivity> controller;

	private PostShelfActivity shelf;

	/**
	 * Credentials are stored before the shelf is built; LoginTest shows that a shelf without them
	 * starts the login screen instead.
	 */
	@Before
	public void setUp() throws Exception {
		this.stub = StubServer.start(80);
		this.app = RuntimeEnvironment.getApplication();
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		this.controller = Robolectric.buildActivity(PostShelfActivity.class).setup();
		this.shelf = this.controller.get();
	}

	@After
	public void tearDown() {
		this.stub.stop();
	}

	@Test
	public void moreDialogsScanStartsTheScannerOrOffersTheMarket() {
		// By default Robolectric records any started activity, so the scanner request is captured
		// even though no scanner is installed.
		clickMoreScan();
		assertEquals(App.ThirdPartyApps.ZXing.INTENT_NAME, shadowOf(this.shelf).getNextStartedActivityForResult().intent.getAction());

		// With activity checking on, Robolectric rejects intents that nothing resolves, so the
		// scanner launch fails and the shelf offers the market download instead.
		shadowOf(this.app).checkActivities(true);
		clickMoreScan();
		final AlertDialog market = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.app.getString(R.string.barcore_requirement), shadowOf(market).getMessage().toString());
		// Checking is switched off again so that the market intent can be started and recorded.
		shadowOf(this.app).checkActivities(false);
		market.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the button click posted to the main thread, which starts the market
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(App.ThirdPartyApps.ZXing.MARKET_URI, shadowOf(this.shelf).getNextStartedActivity().getData());
	}

	@Test
	public void isbnOpensThePublicationEditorFilledFromTheScrapingServicesCatalog() throws Exception {
		// The paused executor holds the scrape's background work, so the dialogs can be checked
		// before any result arrives.
		final PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		scan("9780262033848");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// the scrape outlives a rotation and ends on the new shelf
		this.shelf = this.controller.recreate().get();
		// After `recreate` the latest dialog belongs to the new shelf, so the next checks show the
		// task reached it.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Only now does the held background work run. `awaitScrape` then lets the main thread
		// deliver the result, which closes the progress dialog.
		background.runAll();
		awaitScrape();
		assertFalse(progress.isShowing());

		final Intent edit = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(EditPublicationActivity.class.getName(), edit.getComponent().getClassName());
		// The editor intent carries the scraped post wrapped in a `PostParcel`.
		final Post<BibTex> post = ((PostParcel<BibTex>) edit.getParcelableExtra(App.Intents.EXTRA_POST)).getPost();
		assertEquals("Introduction to Algorithms", post.getResource().getTitle());
		assertEquals("Cormen", post.getResource().getAuthor().get(0).getLastName());
		assertEquals("2009", post.getResource().getYear());
		// A scraped post starts with no tags, so the user must add at least one before saving.
		assertTrue(post.getTags().isEmpty());
	}

	@Test
	public void isbnThatTheCatalogDoesNotHoldEndsInNoEntries() throws Exception {
		// No paused executor is set here, so `awaitScrape` blocks on the task's `get` until the
		// background work ends.
		scan("9780306406157");
		awaitScrape();
		// Null means no editor was started for this unknown ISBN.
		assertNull(shadowOf(this.shelf).getNextStartedActivity());
		assertEquals(str(R.string.no_entries_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void ownPostUrlOffersShowEditAndDelete() {
		sync();
		// Builds a post URL from the intrahash of the publication the sync stored, ending in the
		// logged-in user's name, so the shelf treats it as the user's own post.
		final String url = "http://localhost/publication/2" + publicationHash() + "/jdoe";

		scan(url);
		final AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new String[] { str(R.string.show_post_details), str(R.string.edit_post), str(R.string.delete_post), str(R.string.cancel) },
				shadowOf(options).getItems());
		// Item 0 opens the details screen, which is built from the recorded intent to check that
		// it shows the stored post.
		shadowOf(options).clickOnItem(0);
		final Activity details = Robolectric.buildActivity(ShowPublicationDetailsActivity.class, shadowOf(this.shelf).getNextStartedActivity()).setup().get();
		assertEquals("Synchronizing Bookmarks Across Devices", ((TextView) details.findViewById(R.id.title)).getText().toString());

		scan(url);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		final Intent edit = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(EditPublicationActivity.class.getName(), edit.getComponent().getClassName());
		final Activity editor = Robolectric.buildActivity(EditPublicationActivity.class, edit).setup().get();
		assertEquals("Synchronizing Bookmarks Across Devices", ((TextView) editor.findViewById(R.id.title)).getText().toString());

		scan(url);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Item 2 deletes the post through one service run. Afterwards no local publication is
		// left, so `publicationHash` returns null.
		assertEquals(1, ServiceRunner.handleStarted());
		assertNull(publicationHash());
	}

	@Test
	public void plainUrlOpensTheBookmarkEditor() {
		// A URL that is not a post URL goes straight to the bookmark editor, and the URL is copied
		// into the new post.
		scan("http://www.example.org/page");
		final Intent edit = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(EditBookmarkActivity.class.getName(), edit.getComponent().getClassName());
		final Post<Bookmark> post = ((PostParcel<Bookmark>) edit.getParcelableExtra(App.Intents.EXTRA_POST)).getPost();
		assertEquals("http://www.example.org/page", post.getResource().getUrl());
	}

	@Test
	public void withoutNetworkTheNoNetworkDialogShows() {
		// A null active network makes the shelf see the device as offline.
		shadowOf((ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		scan("ISBN 0-8044-2957-X");
		// A null retained instance shows that no scrape task was started for this ISBN text.
		assertNull(this.shelf.onRetainNonConfigurationInstance());
		assertEquals(str(R.string.error_no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void urlWhosePageCannotBeReadEndsInNoEntries() throws Exception {
		sync();
		// The same post URL with another user's name is not the user's own post, so only Add and
		// Cancel are offered.
		scan("http://localhost/publication/2" + publicationHash() + "/bob");
		final AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new String[] { str(R.string.add_post), str(R.string.cancel) }, shadowOf(options).getItems());
		// Add starts a scrape of the page. The scrape yields nothing and ends in the no-entries
		// dialog.
		shadowOf(options).clickOnItem(0);
		awaitScrape();
		assertEquals(str(R.string.no_entries_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Sends the sync action through `ServiceRunner`; the callers read the local store straight
	 * after it.
	 */
	private void sync() {
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_SYNC));
	}

	/**
	 * Casts the retained instance to the scrape task and blocks on `get`, then idles the main
	 * looper so the task's main-thread result handling runs. If no task is retained, `get` is
	 * called on null and the test fails with an exception.
	 */
	private void awaitScrape() throws Exception {
		((ScrapePublicationTask) this.shelf.onRetainNonConfigurationInstance()).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the More dialog and picks item 0, the Scan entry.
	 */
	private void clickMoreScan() {
		this.shelf.showMore(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	/**
	 * Delivers a successful scanner result carrying the text, with request code 42, as if the
	 * scanner had returned it.
	 */
	private void scan(final String text) {
		this.shelf.onActivityResult(42, Activity.RESULT_OK, new Intent().putExtra(App.ThirdPartyApps.ZXing.EXTRA_RESULT, text));
	}

	/**
	 * Queries posts filtered by the `resourcetype=publication` parameter and returns the first
	 * row's intrahash, or null when there are no rows. The `finally` block closes the cursor even
	 * when reading fails.
	 */
	private String publicationHash() {
		final Cursor cursor = this.app.getContentResolver().query(ContentUrisUtils.withAppendedParam(ItemProvider.getPostsContentUri(this.app), "resourcetype", "publication"),
				new String[] { "intrahash" }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private String str(final int id) {
		return this.app.getString(id);
	}
}
