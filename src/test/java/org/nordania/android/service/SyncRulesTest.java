/*
 * Replaces the real server with a JDK HttpServer on port 80. The server records every request as
 * method, path and query, and answers by path: 250 paged tags, 100 group members, a user endpoint
 * with a settable status, and 500 for everything else unless the query carries a status parameter.
 * The tests compare the recorded request list in full, which checks both how fetchSet pages and
 * how a sync retries after a failed plan.
 */
package org.nordania.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.service.utils.TagRenderer;
import org.nordania.android.service.utils.UserRenderer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

	/**
	 * Requests are recorded in arrival order, and each test compares the whole list.
	 */
	private final List<String> requests = new ArrayList<String>();

	private HttpServer server;

	/**
	 * Status returned to requests whose query contains status=, which are the error reports.
	 */
	private int statusCode;

	/**
	 * Status for the user endpoint, which lets a test make it fail.
	 */
	private int groupsCode = 200;

	@Before
	public void setUp() throws Exception {
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		this.server = HttpServer.create(new InetSocketAddress(80), 0);
		this.server.createContext("/", exchange -> {
			final String path = exchange.getRequestURI().getPath();
			final String query = exchange.getRequestURI().getRawQuery();
			// Sync paths collapse to /api/sync, so the expected strings do not depend on the
			// sub-path.
			this.requests.add(exchange.getRequestMethod() + " " + (path.startsWith("/api/sync/") ? "/api/sync" : path) + (query == null ? "" : "?" + query));
			if (path.startsWith("/api/tags/")) {
				answer(exchange, 200, "<tags>" + items(query, 250, "<tag usercount=\"1\" name=\"t") + "</tags>");
			} else if (path.equals("/api/groups/readers/users")) {
				answer(exchange, 200, "<users>" + items(query, 100, "<user name=\"u") + "</users>");
			} else if (path.equals("/api/users/jdoe")) {
				answer(exchange, this.groupsCode, "<user name=\"jdoe\"/>");
			} else {
				// Any request without status= in its query, including the plan requests, gets 500.
				answer(exchange, query != null && query.contains("status=") ? this.statusCode : 500, "");
			}
		});
		this.server.start();
	}

	@After
	public void tearDown() {
		this.server.stop(0);
	}

	// the server has 250 tags, 100 members of readers and fails every sync plan request
	@Test
	public void fetchSetReadsPagesOfHundredUntilOneIsShort() {
		// fetchSet appends start and end with & or ? depending on the path, in pages of 100. The
		// 250 tags need three pages because only the third returns fewer than 100 items (50). The
		// 100 members come in one full page, so a second, empty page is still requested.
		final NordaniaService service = Robolectric.buildService(NordaniaService.class).create().get();
		assertEquals(250, service.fetchSet("/api/tags/?user=jdoe", new TagRenderer()).size());
		assertEquals(100, service.fetchSet("/api/groups/readers/users", new UserRenderer()).size());
		assertEquals(Arrays.asList("GET /api/tags/?user=jdoe&start=0&end=100", "GET /api/tags/?user=jdoe&start=100&end=200",
				"GET /api/tags/?user=jdoe&start=200&end=300", "GET /api/groups/readers/users?start=0&end=100",
				"GET /api/groups/readers/users?start=100&end=200"), this.requests);
	}

	/**
	 * Both resource types are switched on, yet the recorded requests show only bookmark sync
	 * requests.
	 */
	@Test
	public void failedPlanRequestIsRetriedOnceAfterErrorStatus() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("show_bookmarks", true).putBoolean("show_publications", true).commit();
		final String sync = "/api/sync?resourcetype=bookmark&deviceInfo=" + Build.MODEL;
		this.statusCode = 200;
		ServiceRunner.handle(new Intent("org.nordania.android.SYNC"));
		// The first plan fails and the error report succeeds, so the plan is posted once more;
		// after its second failure the sync stops.
		assertEquals(Arrays.asList("GET /api/users/jdoe", "POST " + sync, "PUT " + sync + "&status=ERROR", "POST " + sync,
				"PUT " + sync + "&status=ERROR"), this.requests);

		this.requests.clear();
		// When the error report also fails, the plan is not retried, and a failing user request
		// does not stop the sync either.
		this.statusCode = 500;
		// groups that cannot be fetched do not stop the sync
		this.groupsCode = 500;
		ServiceRunner.handle(new Intent("org.nordania.android.SYNC"));
		assertEquals(Arrays.asList("GET /api/users/jdoe", "POST " + sync, "PUT " + sync + "&status=ERROR"), this.requests);
		// A failed sync must not record a last sync date.
		assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("last_sync_date", null));
	}

	/**
	 * The query must contain start=N&end=M, otherwise parseInt fails. Items run from start up to
	 * the smaller of size and end: start=200, end=300 with size 250 yields t200 to t249.
	 */
	private static String items(final String query, final int size, final String prefix) {
		final String[] range = query.replaceAll(".*start=(\\d+)&end=(\\d+).*", "$1 $2").split(" ");
		final StringBuilder items = new StringBuilder();
		for (int i = Integer.parseInt(range[0]); i < Math.min(size, Integer.parseInt(range[1])); i++) {
			items.append(prefix).append(i).append("\"/>");
		}
		return items.toString();
	}

	/**
	 * Every reply, including error statuses, is wrapped in a root element with stat ok; the body
	 * length is sent in the headers before the body is written.
	 */
	private static void answer(final HttpExchange exchange, final int code, final String content) throws IOException {
		final byte[] body = ("<nordania stat=\"ok\">" + content + "</nordania>").getBytes("UTF-8");
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
