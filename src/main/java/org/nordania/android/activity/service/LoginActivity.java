package org.nordania.android.activity.service;

import static org.nordania.util.ValidationUtils.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.activity.PostShelfActivity;

/**
 * Asks for the user name and the API key and stores them. On success the shelf is started anew
 * and asks whether to sync; cancel or back ends with {@link #RESULT_CANCELED}.
 */
public class LoginActivity extends Activity {

	private EditText usernameText;

	private EditText apiKeyText;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);

		this.usernameText = (EditText) findViewById(R.id.name);
		this.apiKeyText = (EditText) findViewById(R.id.input);

		findViewById(R.id.save).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				signIn();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Stores both values if both are given, else marks the empty fields with an error.
	 */
	protected void signIn() {
		final String username = this.usernameText.getText().toString().trim();
		final String apiKey = this.apiKeyText.getText().toString().trim();

		boolean valid = true;
		if (!present(username)) {
			this.usernameText.setError(getString(R.string.welcome_description));
			valid = false;
		}
		if (!present(apiKey)) {
			this.apiKeyText.setError(getString(R.string.login_help));
			valid = false;
		}
		if (!valid) {
			return;
		}

		PreferenceManager.getDefaultSharedPreferences(this).edit() //
				.putString(App.Settings.USERNAME, username) //
				.putString(App.Settings.API_KEY, apiKey) //
				.commit();

		setResult(RESULT_OK);

		// the shelf reads the extra only in onCreate, so it is started anew
		final Intent shelf = new Intent(this, PostShelfActivity.class);
		shelf.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		shelf.putExtra(App.Intents.ASK_FOR_SYNC, true);
		startActivity(shelf);
		finish();
	}
}
