/*
 * Supplies the publication hooks of the shared post form. A new publication starts with entry type
 * "article". An edit loads the stored post through the base class, then attaches its documents
 * from a second query so that the later save carries them on. checkResourceFields runs all three
 * checks before returning, so every bad field gets its error. readResource overwrites only the six
 * fields the form shows.
 */
package org.nordania.android.activity.edit;

import static org.nordania.util.ValidationUtils.present;

import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Pattern;

import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.model.BibTex;
import org.nordania.model.PersonName;
import org.nordania.model.Post;
import org.nordania.model.util.PersonNameUtils;

/**
 * Adds or edits a publication: entry type, title, authors, editors, year, URL, description, tags
 * and visibility. Other fields of the publication (journal, publisher, ...) are kept as they are.
 */
public class EditPublicationActivity extends AbstractEditPostActivity<BibTex> {

	/** the entry type of a new publication */
	private static final String DEFAULT_ENTRY_TYPE = "article";

	/**
	 * matches() needs the whole trimmed text to be exactly four digits, so "12345" and "99" fail.
	 */
	private static final Pattern YEAR_PATTERN = Pattern.compile("[0-9]{4}");

	private EditText entryTypeEdit;

	private EditText titleEdit;

	private EditText authorEdit;

	private EditText editorEdit;

	private EditText yearEdit;

	private EditText urlEdit;

	@Override
	protected int getLayout() {
		return R.layout.add_publication;
	}

	@Override
	protected void findResourceViews() {
		this.entryTypeEdit = (EditText) this.findViewById(R.id.entry_type);
		this.titleEdit = (EditText) this.findViewById(R.id.title);
		this.authorEdit = (EditText) this.findViewById(R.id.authorEditText);
		this.editorEdit = (EditText) this.findViewById(R.id.editorEditText);
		this.yearEdit = (EditText) this.findViewById(R.id.year);
		this.urlEdit = (EditText) this.findViewById(R.id.url_edit);
	}

	@Override
	protected BibTex createResource() {
		final BibTex publication = new BibTex();
		publication.setEntrytype(DEFAULT_ENTRY_TYPE);
		return publication;
	}

	/**
	 * Also reads the post's documents, so that an edit sends them on.
	 */
	@Override
	protected Post<BibTex> loadPost(final String hash) {
		// The base class returns null when nothing is stored under the hash; documents are queried
		// only for an existing post.
		final Post<BibTex> post = super.loadPost(hash);
		if (post != null) {
			// The same posts/<hash>/<DOCUMENTS_SUB_PATH> URI that the details screen reads.
			final Uri uri = ItemProvider.getPostsContentUri(this).buildUpon().appendPath(hash).appendPath(ItemProvider.DOCUMENTS_SUB_PATH).build();
			final Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
			try {
				post.getResource().setDocuments(DatabaseUtils.convertDocuments(cursor));
			} finally {
				cursor.close();
			}
		}
		return post;
	}

	@Override
	protected void showResource(final BibTex publication) {
		this.entryTypeEdit.setText(publication.getEntrytype());
		this.titleEdit.setText(publication.getTitle());
		this.authorEdit.setText(PersonNameUtils.serializePersonNames(publication.getAuthor()));
		this.editorEdit.setText(PersonNameUtils.serializePersonNames(publication.getEditor()));
		this.yearEdit.setText(publication.getYear());
		this.urlEdit.setText(publication.getUrl());
	}

	@Override
	protected boolean checkResourceFields() {
		boolean valid = true;
		if (!present(readText(this.titleEdit))) {
			this.titleEdit.setError(this.getString(R.string.not_valid_title));
			valid = false;
		}
		final String year = readText(this.yearEdit);
		// year is null when the field is blank, which the null test catches before the pattern
		// runs.
		if ((year == null) || !YEAR_PATTERN.matcher(year).matches()) {
			this.yearEdit.setError(this.getString(R.string.not_valid_year));
			valid = false;
		}
		// One named person in either field is enough: empty authors with editors "Doe, Jane" pass.
		// The error always goes on the author field.
		if (!containsName(this.readPersons(this.authorEdit)) && !containsName(this.readPersons(this.editorEdit))) {
			this.authorEdit.setError(this.getString(R.string.not_valid_person));
			valid = false;
		}
		return valid;
	}

	@Override
	protected void readResource(final BibTex publication) {
		// The entry type is not checked; a blank field is stored as null because readText turns
		// blank text into null.
		publication.setEntrytype(readText(this.entryTypeEdit));
		publication.setTitle(readText(this.titleEdit));
		publication.setAuthor(this.readPersons(this.authorEdit));
		publication.setEditor(this.readPersons(this.editorEdit));
		publication.setYear(readText(this.yearEdit));
		publication.setUrl(readText(this.urlEdit));
	}

	/**
	 * @return the persons ("Last, First and Last, First") in the field
	 */
	private List<PersonName> readPersons(final EditText edit) {
		return PersonNameUtils.discoverPersonNamesIgnoreExceptions(edit.getText().toString());
	}

	/**
	 * @return true if one of the persons has a last name
	 */
	private static boolean containsName(final List<PersonName> persons) {
		// An empty list returns false, as does a list in which no person has a last name.
		for (final PersonName person : persons) {
			if (present(person.getLastName())) {
				return true;
			}
		}
		return false;
	}
}
