/*
 * Checks that HttpClient returns a body stream only for a successful status and null otherwise. It
 * runs against a local JDK HttpServer on port 80 that answers every request with the status code
 * named by the path.
 */
package org.nordania.android.utils.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.net.InetSocketAddress;

import org.apache.http.HttpHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpClientTest {

	private static final HttpHost HOST = new HttpHost("localhost");

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		this.server = HttpServer.create(new InetSocketAddress(80), 0);
		this.server.createContext("/", exchange -> {
			// A path "/404" gives status 404; the declared length 2 matches the two bytes of "ok";
			// a path that is not a number would throw inside the handler.
			exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), 2);
			exchange.getResponseBody().write("ok".getBytes("UTF-8"));
			exchange.close();
		});
		this.server.start();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once, so the next test can bind port 80 again.
		this.server.stop(0);
	}

	// the server answers with the status code that the path names
	@Test
	public void contentOnlyForSuccessStatus() throws Exception {
		final InputStream content = HttpClient.getInstance().getContentAsStream(HOST, "/200");
		// Reading the first byte, 'o', is enough to show that the 200 body arrived.
		assertEquals('o', content.read());
		content.close();
		// Both a client error and a server error give null, even though the server sent a body.
		assertNull(HttpClient.getInstance().getContentAsStream(HOST, "/404"));
		assertNull(HttpClient.getInstance().getContentAsStream(HOST, "/500"));
	}
}
