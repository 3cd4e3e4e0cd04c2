/*
 * Shows one stored publication, named by the intrahash extra, together with its attached
 * documents. onCreate runs two provider queries in order, the post and then its documents, closing
 * each cursor in a finally block. It stops early if the post no longer converts. showPost fills
 * the fixed views, hiding any view with no text through showText. It then adds inflated rows for
 * the journal or book title, each tag and each document.
 */
package org.nordania.android.activity.details;

import static org.nordania.util.ValidationUtils.present;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.model.BibTex;
import org.nordania.model.Document;
import org.nordania.model.PersonName;
import org.nordania.model.Post;
import org.nordania.model.Tag;
import org.nordania.model.util.PersonNameUtils;

/**
 * Shows a stored publication (extra INTRAHASH): title, authors or editors, year, journal or book
 * title, abstract, URL, tags and documents.
 */
public class ShowPublicationDetailsActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_publication_details);

		final String intrahash = this.getIntent().getStringExtra(App.Intents.EXTRA_INTRAHASH);
		final Uri postsUri = ItemProvider.getPostsContentUri(this);

		// The post URI is the posts URI with the intrahash appended as its last segment; the
		// variable is reused for the documents query.
		Cursor cursor = this.getContentResolver().query(ContentUrisUtils.withAppendedId(postsUri, intrahash), null, null, null, null);
		final Post<BibTex> post;
		try {
			post = DatabaseUtils.convertPost(cursor);
		} finally {
			// Closing in finally releases the cursor even when convertPost throws.
			cursor.close();
		}
		if (post == null) {
			// the post was deleted meanwhile
			this.finish();
			return;
		}

		// Documents are read from posts/<intrahash>/<DOCUMENTS_SUB_PATH>, the same URI that the
		// publication editor uses.
		cursor = this.getContentResolver().query(postsUri.buildUpon().appendPath(intrahash).appendPath(ItemProvider.DOCUMENTS_SUB_PATH).build(), null, null, null, null);
		final List<Document> documents;
		try {
			documents = DatabaseUtils.convertDocuments(cursor);
		} finally {
			cursor.close();
		}

		this.showPost(post, documents);
	}

	private void showPost(final Post<BibTex> post, final List<Document> documents) {
		final BibTex publication = post.getResource();

		showText((TextView) this.findViewById(R.id.title), publication.getTitle());
		// Editors stand in for authors only when the author list is not present; the same view
		// shows whichever list is chosen.
		final List<PersonName> persons = present(publication.getAuthor()) ? publication.getAuthor() : publication.getEditor();
		showText((TextView) this.findViewById(R.id.authors), PersonNameUtils.serializePersonNames(persons, false));
		showText((TextView) this.findViewById(R.id.year), publication.getYear());

		final ViewGroup fields = (ViewGroup) this.findViewById(R.id.optional_fields_container);
		// At most one of the two rows is added: with both set, only the journal appears.
		if (present(publication.getJournal())) {
			this.addField(fields, R.string.journal, publication.getJournal());
		} else if (present(publication.getBooktitle())) {
			this.addField(fields, R.string.book_title, publication.getBooktitle());
		}

		showText((TextView) this.findViewById(R.id.abstract_text), publication.getAbstract());
		showText((TextView) this.findViewById(R.id.url), publication.getUrl());

		final LayoutInflater inflater = this.getLayoutInflater();
		final ViewGroup tagsContainer = (ViewGroup) this.findViewById(R.id.tags_container);
		for (final Tag tag : post.getTags()) {
			// Inflating without attaching takes layout params from the container; the row is then
			// added explicitly, after its text is set.
			final View row = inflater.inflate(R.layout.tag, tagsContainer, false);
			((TextView) row.findViewById(R.id.tag_name)).setText(tag.getName());
			tagsContainer.addView(row);
		}

		final ViewGroup documentsContainer = (ViewGroup) this.findViewById(R.id.documents_container);
		for (final Document document : documents) {
			final View row = inflater.inflate(R.layout.document, documentsContainer, false);
			((TextView) row.findViewById(R.id.document_name)).setText(document.getFileName());
			documentsContainer.addView(row);
		}
	}

	/**
	 * Adds a row with the field's name and content to the container.
	 */
	private void addField(final ViewGroup container, final int nameId, final String content) {
		// Same inflate pattern as the tag rows; setText(nameId) resolves the string resource.
		final View row = this.getLayoutInflater().inflate(R.layout.optional_field_for_details, container, false);
		((TextView) row.findViewById(R.id.field_name)).setText(nameId);
		((TextView) row.findViewById(R.id.field_content)).setText(content);
		container.addView(row);
	}

	/**
	 * Shows the text in the view, or hides the view when there is no text.
	 */
	private static void showText(final TextView view, final String text) {
		if (present(text)) {
			view.setText(text);
		} else {
			// GONE frees the view's space, so a missing year or URL leaves no gap in the layout.
			view.setVisibility(View.GONE);
		}
	}
}
