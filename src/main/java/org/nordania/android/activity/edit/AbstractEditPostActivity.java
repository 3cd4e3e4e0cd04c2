package org.nordania.android.activity.edit;

import static org.nordania.util.ValidationUtils.present;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;
import java.util.Set;

import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.service.NordaniaService;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.ModelUtils;
import org.nordania.android.utils.parcel.PostParcel;
import org.nordania.model.Group;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;

/**
 * The form shared by the post editors: description, tags, visibility, save and cancel.
 * 
 * Started plainly for a new post, with ACTION_ADD and a POST parcel for a prefilled new post, or
 * with ACTION_EDIT and the INTRAHASH of a stored post. Save hands the post to the
 * {@link NordaniaService} and finishes.
 * 
 * @param <T> the type of the edited resource
 */
abstract class AbstractEditPostActivity<T extends Resource> extends Activity {

	private EditText descriptionEdit;

	private EditText tagsEdit;

	private Spinner visibilitySpinner;

	/**
	 * The edited post; the form's values are written into it on save, so fields the form does
	 * not show are kept.
	 */
	private Post<T> post;

	/**
	 * The intrahash of the stored post for an edit, null for a new post.
	 */
	private String intrahash;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.getLayout());

		this.descriptionEdit = (EditText) this.findViewById(R.id.description_edit);
		this.tagsEdit = (EditText) this.findViewById(R.id.tagsAutocomplete);
		this.visibilitySpinner = (Spinner) this.findViewById(R.id.visibility_spinner);
		this.findResourceViews();

		final Intent intent = this.getIntent();
		final String action = intent.getAction();
		if (App.Intents.ACTION_UPDATE_POST.equals(action)) {
			this.intrahash = intent.getStringExtra(App.Intents.EXTRA_INTRAHASH);
			this.post = this.loadPost(this.intrahash);
			if (this.post == null) {
				// the post was deleted meanwhile: nothing to edit
				this.finish();
				return;
			}
		} else if (App.Intents.ACTION_CREATE_POST.equals(action)) {
			final PostParcel<T> parcel = intent.getParcelableExtra(App.Intents.EXTRA_POST);
			this.post = parcel.getPost();
		} else {
			this.post = new Post<T>();
			this.post.setResource(this.createResource());
		}

		this.showResource(this.post.getResource());
		this.descriptionEdit.setText(this.post.getDescription());
		this.tagsEdit.setText(ModelUtils.convertTags(this.post.getTags()));
		this.visibilitySpinner.setSelection(this.getVisibilityPosition(this.post.getGroups()));
	}

	/**
	 * Reads the stored post with the given intrahash.
	 * 
	 * @param hash the intrahash of the post
	 * @return the post, null if none is stored
	 */
	protected Post<T> loadPost(final String hash) {
		final Uri uri = ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(this), hash);
		final Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
		try {
			return DatabaseUtils.convertPost(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * @return the position in visibility_options of the first of the groups; 0 (public) if it is
	 *         none of them
	 */
	private int getVisibilityPosition(final Set<Group> groups) {
		if (present(groups)) {
			final String groupName = groups.iterator().next().getName();
			final String[] internal = this.getResources().getStringArray(R.array.visibility_options_internal);
			for (int i = 0; i < internal.length; i++) {
				if (internal[i].equals(groupName)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Checks the form; when it is valid, sends the post to the service and finishes.
	 * 
	 * @param view the save button
	 */
	public void save(final View view) {
		final Set<Tag> tags = ModelUtils.convertToTags(this.tagsEdit.getText().toString());
		// every check runs, so each wrong field shows its error
		boolean valid = this.checkResourceFields();
		if (!present(tags)) {
			this.tagsEdit.setError(this.getString(R.string.at_least_one_tag));
			valid = false;
		}
		if (!valid) {
			return;
		}

		final Post<T> post = this.post;
		final T resource = post.getResource();
		this.readResource(resource);
		resource.recalculateHashes();

		post.setUser(new User(PreferenceManager.getDefaultSharedPreferences(this).getString(App.Settings.USERNAME, null)));
		post.setDescription(readText(this.descriptionEdit));
		post.setTags(tags);
		final String[] internal = this.getResources().getStringArray(R.array.visibility_options_internal);
		post.getGroups().clear();
		post.getGroups().add(new Group(internal[this.visibilitySpinner.getSelectedItemPosition()]));

		final Intent service = new Intent(this, NordaniaService.class);
		if (this.intrahash == null) {
			service.setAction(App.Intents.ACTION_CREATE_POST);
		} else {
			// the posting date stays the stored one
			post.setChangeDate(new Date());
			service.setAction(App.Intents.ACTION_UPDATE_POST);
			service.putExtra(App.Intents.EXTRA_INTRAHASH, this.intrahash);
		}
		service.putExtra(App.Intents.EXTRA_POST, new PostParcel<T>(post));
		this.startService(service);
		this.finish();
	}

	/**
	 * Leaves the form without saving.
	 * 
	 * @param view the cancel button
	 */
	public void cancel(final View view) {
		this.finish();
	}

	/**
	 * @return the trimmed text of the view, null when it is blank
	 */
	protected static String readText(final TextView view) {
		final String text = view.getText().toString().trim();
		return present(text) ? text : null;
	}

	/**
	 * @return the layout of the form
	 */
	protected abstract int getLayout();

	/**
	 * Looks up the views of the resource's fields.
	 */
	protected abstract void findResourceViews();

	/**
	 * @return the resource of a new post
	 */
	protected abstract T createResource();

	/**
	 * Fills the resource's fields into the form.
	 */
	protected abstract void showResource(T resource);

	/**
	 * Checks the resource's fields and sets an error on each wrong one.
	 * 
	 * @return true if all are valid
	 */
	protected abstract boolean checkResourceFields();

	/**
	 * Writes the form's values into the resource (hashes are recalculated afterwards).
	 */
	protected abstract void readResource(T resource);
}
