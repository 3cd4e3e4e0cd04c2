package org.nordania.android.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nordania.android.App;

/**
 * The sites the scraping service supports, read from the file the service downloads
 * ({@link App#SCRAPING_FILE_NAME}, a JSON array of objects with "name" and "url") and kept until
 * {@link #markForReload()}.
 */
public final class ScraperRepository {

	private static final String LOG_TAG = "ScraperRepository";

	private static final ScraperRepository INSTANCE = new ScraperRepository();

	/** the urls of the supported sites; null until read */
	private List<String> supportedSites;

	private ScraperRepository() {
		// singleton
	}

	/**
	 * @return the repository
	 */
	public static ScraperRepository getInstance() {
		return INSTANCE;
	}

	/**
	 * The file is read anew on next use.
	 */
	public synchronized void markForReload() {
		this.supportedSites = null;
	}

	/**
	 * @return the "url" values of the supported sites (unmodifiable); empty when the file is missing
	 *         or cannot be read
	 */
	public synchronized List<String> getSupportedSites(final Context context) {
		if (this.supportedSites == null) {
			try {
				this.supportedSites = Collections.unmodifiableList(readSites(context));
			} catch (final FileNotFoundException e) {
				// not downloaded yet: the next sync writes it and marks for reload
				this.supportedSites = Collections.emptyList();
			} catch (final IOException e) {
				Log.e(LOG_TAG, "reading " + App.SCRAPING_FILE_NAME + " failed", e);
				return Collections.emptyList();
			} catch (final JSONException e) {
				Log.e(LOG_TAG, "parsing " + App.SCRAPING_FILE_NAME + " failed", e);
				return Collections.emptyList();
			}
		}
		return this.supportedSites;
	}

	private static List<String> readSites(final Context context) throws IOException, JSONException {
		final StringWriter json = new StringWriter();
		final InputStream inputStream = context.openFileInput(App.SCRAPING_FILE_NAME);
		IOUtils.writeAndClose(inputStream, json);

		final JSONArray sites = new JSONArray(json.toString());
		final List<String> urls = new ArrayList<String>(sites.length());
		for (int i = 0; i < sites.length(); i++) {
			final JSONObject site = sites.getJSONObject(i);
			if (site.has("url")) {
				urls.add(site.getString("url"));
			}
		}
		return urls;
	}
}
