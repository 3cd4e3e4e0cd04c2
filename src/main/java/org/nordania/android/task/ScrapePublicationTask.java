package org.nordania.android.task;

import static org.nordania.util.ValidationUtils.present;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.nordania.android.App;
import org.nordania.android.service.utils.PostRenderer;
import org.nordania.android.utils.AsyncTask;
import org.nordania.android.utils.IOUtils;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.model.BibTex;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.util.UrlBuilder;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the scraping service for the publication behind a URL or an identifier (ISBN, ISSN).
 * Execute it with the URL and the identifier, one of them null; the result is the publication's
 * post, or null when the service found none or could not be asked.
 */
public class ScrapePublicationTask extends AsyncTask<String, Void, Post<BibTex>> {

	private static final String LOG_TAG = "ScrapePublicationTask";

	private final String scrapingService;

	/**
	 * @param webservice the host of the service
	 */
	public ScrapePublicationTask(final String webservice) {
		this.scrapingService = App.HTTP + webservice + App.SCRAPING_SERVICE;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Post<BibTex> doInBackground(final String... params) {
		final String url = params[0];
		final String selection = params[1];

		final UrlBuilder urlBuilder = new UrlBuilder(this.scrapingService);
		if (present(url)) {
			urlBuilder.addParameter("url", url);
		} else {
			urlBuilder.addParameter("selection", selection);
		}
		final URI uri = URI.create(urlBuilder.asString());
		final HttpHost host = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());

		InputStream inputStream = null;
		try {
			inputStream = HttpClient.getInstance().getContentAsStream(host, new HttpGet(uri));
			if (inputStream == null) {
				return null;
			}
			final PostRenderer renderer = new PostRenderer();
			renderer.startSingleItem(new InputStreamReader(inputStream, "UTF-8"));
			if (renderer.hasNext()) {
				final Post<? extends Resource> post = renderer.next();
				if (post.getResource() instanceof BibTex) {
					return (Post<BibTex>) post;
				}
			}
		} catch (final IOException e) {
			Log.e(LOG_TAG, "scraping " + uri + " failed", e);
		} catch (final XmlPullParserException e) {
			Log.e(LOG_TAG, "reading the answer of " + uri + " failed", e);
		} finally {
			IOUtils.close(inputStream);
		}
		return null;
	}
}
