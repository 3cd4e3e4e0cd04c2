/*
 * Drives the shelf end to end against a local stub server. Each test starts from a synced shelf,
 * acts through the real editors and the long-press menu, and then checks both the grid and the
 * server's post list. The helpers read the grid adapter's cursor, taking column 1 as the title and
 * column 2 as the hash. Every save or delete must queue exactly one service call, which the test
 * runs by hand through ServiceRunner.handleStarted.
 */
package org.nordania.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.nordania.android.activity.details.ShowPublicationDetailsActivity;
import org.nordania.android.activity.edit.EditBookmarkActivity;
import org.nordania.android.activity.edit.EditPublicationActivity;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.service.ServiceRunner;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	private static final String PAPER = "Synchronizing Bookmarks Across Devices";

	private static final String PDF = "doe2009synchronizing.pdf";

	private StubServer server;

	private PostShelfActivity shelf;

	@Before
	public void setUp() throws IOException {
		// The stub must be up before the sync below, and it uses port 80 because serverPosts
		// addresses plain localhost without a port.
		this.server = StubServer.start(80);
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		this.shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
		// Clicking sync only queues the service call, and handleStarted runs it, so each test
		// begins with the stub's posts on the shelf.
		this.shelf.findViewById(R.id.sync_button).performClick();
		ServiceRunner.handleStarted();
	}

	@After
	public void tearDown() {
		this.server.stop();
	}

	@Test
	public void addBookmark() throws IOException {
		this.shelf.findViewById(R.id.add_post_button).performClick();
		final Activity editor = open(EditBookmarkActivity.class);
		type(editor, R.id.url_edit, "http://www.nordania.org/");
		type(editor, R.id.title_edit, "Nordania");
		type(editor, R.id.tagsAutocomplete, "social web");
		((Spinner) editor.findViewById(R.id.visibility_spinner)).setSelection(1);
		save(editor);
		assertEquals(Arrays.asList("Apache HttpComponents", "Example Domain", "Nordania"), titles());
		final String onServer = serverPosts("bookmark");
		// The space-separated tag text must arrive as two tag elements in the order typed, after
		// the group and before the bookmark, which matches PostType's element order.
		assertTrue(onServer, onServer.contains("<group name=\"private\"/><tag name=\"social\"/><tag name=\"web\"/><bookmark title=\"Nordania\" url=\"http://www.nordania.org/\""));
	}

	@Test
	public void addPublication() throws IOException {
		// Switching to publications first makes the add button open the publication editor instead
		// of the bookmark editor.
		showPublications();
		this.shelf.findViewById(R.id.add_post_button).performClick();
		final Activity editor = open(EditPublicationActivity.class);
		type(editor, R.id.title, "Shelves on Phones");
		type(editor, R.id.authorEditText, "Roe, Jane and John Doe");
		type(editor, R.id.year, "2012");
		type(editor, R.id.tagsAutocomplete, "mobile");
		save(editor);
		assertEquals(Arrays.asList("Shelves on Phones", PAPER), titles());
		final String onServer = serverPosts("publication");
		// The author text "Roe, Jane and John Doe" must reach the server with every name as "Last,
		// First". Entrytype article is expected even though none was typed.
		assertTrue(onServer, onServer.contains("title=\"Shelves on Phones\" author=\"Roe, Jane and Doe, John\" entrytype=\"article\" year=\"2012\""));
	}

	@Test
	public void editFromTheContextMenu() throws IOException {
		// The hash is read before the edit because changing only the title and tags must keep it,
		// which both the later comparison and the interhash in the server XML check.
		final String hash = hash("Example Domain");
		// Menu entry 1 is edit; across these tests entry 0 opens the details and entry 2 deletes.
		contextMenu("Example Domain", 1);
		final Activity editor = open(EditBookmarkActivity.class);
		assertEquals("http://www.example.com/", text(editor, R.id.url_edit));
		assertEquals("web example", text(editor, R.id.tagsAutocomplete));
		type(editor, R.id.title_edit, "Example Site");
		type(editor, R.id.tagsAutocomplete, "web demo");
		save(editor);
		assertEquals(Arrays.asList("Apache HttpComponents", "Example Site"), titles());
		assertEquals(hash, hash("Example Site"));
		final String onServer = serverPosts("bookmark");
		assertTrue(onServer, onServer.contains("<tag name=\"web\"/><tag name=\"demo\"/><bookmark title=\"Example Site\" url=\"http://www.example.com/\" interhash=\"" + hash));
		// With filtered_tags set to demo, the grid must show only posts that carry that tag.
		// titles() idles the looper, so the refiltered cursor is what gets read.
		PreferenceManager.getDefaultSharedPreferences(this.shelf).edit().putString("filtered_tags", "demo").commit();
		assertEquals(Arrays.asList("Example Site"), titles());
	}

	@Test
	public void editThatChangesTheHashMovesTheFiles() throws IOException {
		showPublications();
		// Unlike the bookmark edit, changing the year changes this hash. The PDF must therefore
		// move to the new hash folder, and the old folder must disappear.
		final String oldHash = hash(PAPER);
		assertTrue(FileManager.getDocument(oldHash, PDF).isFile());
		contextMenu(PAPER, 1);
		final Activity editor = open(EditPublicationActivity.class);
		assertEquals("Doe, John and Roe, Jane", text(editor, R.id.authorEditText));
		type(editor, R.id.year, "2010");
		save(editor);
		final String newHash = hash(PAPER);
		assertFalse(oldHash.equals(newHash));
		assertTrue(FileManager.getDocument(newHash, PDF).isFile());
		assertFalse(FileManager.getPostFolder(oldHash).exists());
		final String onServer = serverPosts("publication");
		assertTrue(onServer, onServer.contains("publisher=\"Nordic Press\" volume=\"12\" year=\"2010\" intrahash=\"" + newHash));
		assertFalse(onServer, onServer.contains(oldHash));
		tap(PAPER);
		assertTrue(texts(open(ShowPublicationDetailsActivity.class).getWindow().getDecorView()).contains(PDF));
	}

	@Test
	public void deleteFromTheContextMenu() throws IOException {
		showPublications();
		final String hash = hash(PAPER);
		contextMenu(PAPER, 2);
		// Delete queues one service call. After it runs, the shelf must be empty and the post's
		// documents must be gone from both the folder and the provider's documents sub-path.
		assertEquals(1, ServiceRunner.handleStarted());
		assertEquals(new ArrayList<String>(), titles());
		assertFalse(FileManager.getPostFolder(hash).exists());
		assertEquals(0, this.shelf.getContentResolver().query(ItemProvider.getPostsContentUri(this.shelf).buildUpon().appendPath(hash).appendPath(ItemProvider.DOCUMENTS_SUB_PATH).build(), null, null, null, null).getCount());
		assertFalse(serverPosts("publication").contains("<syncPost "));
	}

	@Test
	public void detailsOfAPublicationAndTheUrlOfABookmark() {
		tap("Example Domain");
		final Intent page = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("http://www.example.com/"), page.getData());

		showPublications();
		contextMenu(PAPER, 0);
		assertEquals(hash(PAPER), open(ShowPublicationDetailsActivity.class).getIntent().getStringExtra("org.nordania.android.INTRAHASH"));
		tap(PAPER);
		final Activity details = open(ShowPublicationDetailsActivity.class);
		// texts() returns visible text in layout order, so this list also fixes the order of the
		// detail fields. Here authors appear as "First Last", while the editor shows "Last,
		// First".
		assertEquals(Arrays.asList(PAPER, "John Doe and Jane Roe", "2009", "Journal", "Journal of Mobile Computing",
				"How a phone and a server agree on a list of posts.", "Tags", "sync", "mobile", "java", PDF), texts(details.getWindow().getDecorView()));
	}

	private void showPublications() {
		((RadioGroup) this.shelf.findViewById(R.id.resourceswitcher)).getChildAt(1).performClick();
	}

	private List<String> titles() {
		// Idling the main looper lets pending loads and refreshes reach the adapter before its
		// rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		final GridView grid = (GridView) this.shelf.findViewById(R.id.grid_shelfview);
		final List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((Cursor) grid.getAdapter().getItem(i)).getString(1));
		}
		return titles;
	}

	private String hash(final String title) {
		final GridView grid = (GridView) this.shelf.findViewById(R.id.grid_shelfview);
		// indexOf gives -1 for a title that is not on the grid, so callers must pass a title that
		// is shown.
		return ((Cursor) grid.getAdapter().getItem(titles().indexOf(title))).getString(2);
	}

	private void tap(final String title) {
		final GridView grid = (GridView) this.shelf.findViewById(R.id.grid_shelfview);
		final int position = titles().indexOf(title);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
	}

	private void contextMenu(final String title, final int entry) {
		((GridView) this.shelf.findViewById(R.id.grid_shelfview)).getChildAt(titles().indexOf(title)).performLongClick();
		// The first idle lets the menu dialog appear before it is fetched. The second lets the
		// chosen entry's work run.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <A extends Activity> A open(final Class<A> type) {
		// This takes the shelf's next started intent, so each open must directly follow the action
		// that started it, with no other start in between.
		final Intent intent = shadowOf(this.shelf).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(final Activity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(final Activity activity, final int id, final String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static void save(final Activity editor) {
		editor.findViewById(R.id.save).performClick();
		// The editor must close itself on save and queue exactly one service call, which
		// handleStarted runs and counts.
		assertTrue(editor.isFinishing());
		assertEquals(1, ServiceRunner.handleStarted());
	}

	private static List<String> texts(final View view) {
		final List<String> texts = new ArrayList<String>();
		// Hidden TextViews are skipped, so only fields that are actually shown are counted.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static String serverPosts(final String type) throws IOException {
		// Asks the stub's sync check for server-to-client changes against an empty client list,
		// and the tests search the reply as plain text.
		final HttpPost plan = new HttpPost("/api/sync/check?resourcetype=" + type + "&direction=SERVER_TO_CLIENT");
		plan.setEntity(new StringEntity("<nordania><syncPosts/></nordania>", "UTF-8"));
		// The \A delimiter makes next() return the whole response body as one string.
		return new Scanner(HttpClient.getInstance().getContentAsStream(new HttpHost("localhost"), plan), "UTF-8").useDelimiter("\\A").next();
	}
}
