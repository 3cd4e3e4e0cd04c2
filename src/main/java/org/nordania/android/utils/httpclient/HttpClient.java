package org.nordania.android.utils.httpclient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * The one HTTP client of the app: pooled connections, so several threads may use it at once, and
 * Basic authentication with the user's name and API key.
 */
public final class HttpClient {

	/** connections per host; the service and several tasks talk to the same host at once */
	private static final int MAX_CONNECTIONS_PER_ROUTE = 10;

	private static final int MAX_CONNECTIONS = 20;

	private static final HttpClient INSTANCE = new HttpClient();

	private final DefaultHttpClient client;

	/**
	 * @return the client
	 */
	public static HttpClient getInstance() {
		return INSTANCE;
	}

	private HttpClient() {
		final HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));

		final SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		this.client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/**
	 * Sets the credentials sent to the host (any port); replaces earlier ones. A null user removes
	 * them.
	 */
	public void setCredentials(final String user, final String apiKey, final String host) {
		final CredentialsProvider provider = this.client.getCredentialsProvider();
		provider.clear();
		if (user != null) {
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), new UsernamePasswordCredentials(user, apiKey));
		}
	}

	/**
	 * Executes the request; the caller must consume the response's entity (see
	 * {@link #closeContentStream(HttpResponse)}) so the connection returns to the pool.
	 */
	public HttpResponse execute(final HttpHost host, final HttpRequest request) throws IOException {
		return this.client.execute(host, request);
	}

	/**
	 * Executes the request and releases the connection.
	 * 
	 * @return true if the server answered with 2xx
	 */
	public boolean executeAndCheckForSuccess(final HttpHost host, final HttpRequest request) throws IOException {
		final HttpResponse response = execute(host, request);
		final int statusCode = response.getStatusLine().getStatusCode();
		closeContentStream(response);
		return isSuccessStatusCode(statusCode);
	}

	/**
	 * GETs the path from the host.
	 * 
	 * @return the body on 2xx, else null; the caller closes it
	 */
	public InputStream getContentAsStream(final HttpHost host, final String path) throws IOException {
		return getContentAsStream(host, new HttpGet(path));
	}

	/**
	 * @return the body on 2xx, else null; the caller closes it
	 */
	public InputStream getContentAsStream(final HttpHost host, final HttpRequest request) throws IOException {
		final HttpResponse response = execute(host, request);
		final HttpEntity entity = response.getEntity();
		if (isSuccessStatusCode(response.getStatusLine().getStatusCode()) && entity != null) {
			// closing the stream releases the connection
			return entity.getContent();
		}
		closeContentStream(response);
		return null;
	}

	/**
	 * @return true for 2xx
	 */
	public static boolean isSuccessStatusCode(final int statusCode) {
		return statusCode >= 200 && statusCode < 300;
	}

	/**
	 * Consumes the response's entity, which releases its connection.
	 */
	public static void closeContentStream(final HttpResponse response) throws IOException {
		final HttpEntity entity = response.getEntity();
		if (entity != null) {
			entity.consumeContent();
		}
	}
}
