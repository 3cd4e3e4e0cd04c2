package org.nordania.android.activity.service;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import org.nordania.android.R;

/**
 * Shows the preferences of res/xml/preferences.xml.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a preference fragment needs API level 11; the app runs from level 8
		this.addPreferencesFromResource(R.xml.preferences);
	}
}
