/*
 * Runs service intents for deleting and importing posts against a StubServer on port 80 after a
 * setUp sync has filled the local provider from it. Each test then checks three places: the local
 * provider, the post folders on disk and the server's own post list. serverPosts reads that list
 * through the server's sync-check endpoint, so the local and remote copies can be compared
 * separately.
 */
package org.nordania.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.Scanner;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.model.Bookmark;
import org.nordania.model.Post;
import org.nordania.model.Tag;
import org.nordania.stub.StubServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostActionsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private StubServer server;

	/**
	 * The server has to be up before the sync intent runs, and login comes first so the sync
	 * carries credentials; setDefaultValues only fills keys that are not set yet.
	 */
	@Before
	public void setUp() throws IOException {
		this.server = StubServer.start(80);
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		PreferenceManager.setDefaultValues(this.app, R.xml.preferences, false);
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_SYNC));
	}

	/**
	 * Stops the server so the next test can bind port 80 again.
	 */
	@After
	public void tearDown() {
		this.server.stop();
	}

	/**
	 * A local delete must remove the database row and the post folder but keep the server copy,
	 * and a remote delete must do the opposite.
	 */
	@Test
	public void deleteOnlyTheLocalOrOnlyTheRemoteCopy() throws IOException {
		final Cursor publications = this.app.getContentResolver().query(ContentUrisUtils.withAppendedParam(ItemProvider.getPostsContentUri(this.app), "resourcetype", "publication"), new String[] { "intrahash" }, null, null, null);
		publications.moveToFirst();
		final String paper = publications.getString(0);
		publications.close();
		// This precondition shows that the sync created a folder for the publication, so the later
		// absence of that folder is caused by the delete.
		assertTrue(FileManager.getPostFolder(paper).isDirectory());
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_DELETE_LOCAL_POST).putExtra(App.Intents.EXTRA_INTRAHASH, paper));
		assertNull(localPost(paper));
		assertFalse(FileManager.getPostFolder(paper).exists());
		// The server list is searched for the hash attribute prefix, which shows that the
		// publication is still on the server.
		assertTrue(serverPosts("publication").contains("hash=\"" + paper));

		final String example = hash("http://www.example.com/");
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_DELETE_REMOTE_POST).putExtra(App.Intents.EXTRA_INTRAHASH, example));
		assertFalse(serverPosts("bookmark").contains(example));
		assertEquals("Example Domain", localPost(example).getResource().getTitle());
	}

	@Test
	public void importSkipsStoredUrlsAndUntitledOnes() throws IOException {
		// Titles and URLs pair up by index. The first URL is already stored, so its local title
		// stays and the new title never reaches the server. The third has a null title and is
		// skipped. Only the second is stored and uploaded.
		ServiceRunner.handle(new Intent(this.app, NordaniaService.class).setAction(App.Intents.ACTION_IMPORT_BOOKMARKS)
				.putExtra(App.Intents.EXTRA_TITLES, new String[] { "Example Again", "Nordania", null })
				.putExtra(App.Intents.EXTRA_URLS, new String[] { "http://www.example.com/", "http://www.nordania.org/", "http://untitled.org/" }));
		assertEquals("Example Domain", localPost(hash("http://www.example.com/")).getResource().getTitle());
		assertNull(localPost(hash("http://untitled.org/")));
		final Post<Bookmark> imported = localPost(hash("http://www.nordania.org/"));
		assertEquals("Nordania", imported.getResource().getTitle());
		// Imported posts go into the private group with the imported tag, and the same values must
		// appear in the uploaded XML.
		assertEquals("private", imported.getGroups().iterator().next().getName());
		assertEquals(new Tag("imported"), imported.getTags().iterator().next());
		final String onServer = serverPosts("bookmark");
		assertTrue(onServer.contains("<group name=\"private\"/><tag name=\"imported\"/><bookmark title=\"Nordania\" url=\"http://www.nordania.org/\""));
		assertFalse(onServer.contains("Example Again") || onServer.contains("untitled"));
	}

	/**
	 * Builds a bookmark with only a URL; the tests rely on its intrahash matching the one the sync
	 * and the import stored for that URL.
	 */
	private static String hash(final String url) {
		final Bookmark bookmark = new Bookmark();
		bookmark.setUrl(url);
		bookmark.recalculateHashes();
		return bookmark.getIntraHash();
	}

	/**
	 * Returns whatever convertPost makes of the cursor for that intrahash; the tests expect null
	 * when no row matches, and finally closes the cursor even if the conversion throws.
	 */
	private Post<Bookmark> localPost(final String hash) {
		final Uri uri = ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(this.app), hash);
		final Cursor cursor = this.app.getContentResolver().query(uri, null, null, null, null);
		try {
			return DatabaseUtils.convertPost(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Posts an empty client list for a server-to-client plan, so the reply lists the server's
	 * posts of that type; the "\A" delimiter makes Scanner.next return the whole body.
	 */
	private static String serverPosts(final String type) throws IOException {
		final HttpPost plan = new HttpPost("/api/sync/check?resourcetype=" + type + "&direction=SERVER_TO_CLIENT");
		plan.setEntity(new StringEntity("<nordania><syncPosts/></nordania>", "UTF-8"));
		return new Scanner(HttpClient.getInstance().getContentAsStream(new HttpHost("localhost"), plan), "UTF-8").useDelimiter("\\A").next();
	}
}
