/*
 * Fills in the bookmark hooks of the shared post form. It finds the URL and title fields and
 * copies them from the bookmark into the form and back. A save is rejected unless the URL is http
 * or https with a host and the title is not blank.
 */
package org.nordania.android.activity.edit;

import static org.nordania.util.ValidationUtils.present;

import android.widget.EditText;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.nordania.android.R;
import org.nordania.model.Bookmark;

/**
 * Adds or edits a bookmark: URL, title, description, tags and visibility.
 */
public class EditBookmarkActivity extends AbstractEditPostActivity<Bookmark> {

	private EditText urlEdit;

	private EditText titleEdit;

	@Override
	protected int getLayout() {
		return R.layout.add_bookmark;
	}

	@Override
	protected void findResourceViews() {
		this.urlEdit = (EditText) this.findViewById(R.id.url_edit);
		this.titleEdit = (EditText) this.findViewById(R.id.title_edit);
	}

	@Override
	protected Bookmark createResource() {
		return new Bookmark();
	}

	@Override
	protected void showResource(final Bookmark bookmark) {
		this.urlEdit.setText(bookmark.getUrl());
		this.titleEdit.setText(bookmark.getTitle());
	}

	@Override
	protected boolean checkResourceFields() {
		boolean valid = true;
		// readText gives null for blank text, which isHttpUrl rejects at once.
		if (!isHttpUrl(readText(this.urlEdit))) {
			this.urlEdit.setError(this.getString(R.string.not_valid_url));
			valid = false;
		}
		if (!present(readText(this.titleEdit))) {
			this.titleEdit.setError(this.getString(R.string.not_valid_title));
			valid = false;
		}
		return valid;
	}

	@Override
	protected void readResource(final Bookmark bookmark) {
		bookmark.setUrl(readText(this.urlEdit));
		bookmark.setTitle(readText(this.titleEdit));
	}

	/**
	 * @return true if the text is an http or https URL with a host and no illegal characters
	 */
	private static boolean isHttpUrl(final String text) {
		if (!present(text)) {
			return false;
		}
		try {
			final URL url = new URL(text);
			// URL parsing accepts characters that a URI refuses, such as a space, so toURI throws
			// URISyntaxException for them and the result is false.
			url.toURI();
			final String protocol = url.getProtocol();
			return ("http".equals(protocol) || "https".equals(protocol)) && present(url.getHost());
		} catch (final MalformedURLException e) {
			return false;
		} catch (final URISyntaxException e) {
			return false;
		}
	}
}
