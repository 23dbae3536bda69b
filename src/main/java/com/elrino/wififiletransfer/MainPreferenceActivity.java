/*
 * Settings screen for the FTP login and port, built from a preference XML, that keeps each entry's
 * summary in step with the saved values. While the screen is resumed it listens for preference
 * changes, refreshing the summaries and showing a saved message on each change; onPause removes
 * the listener.
 */
package com.elrino.wififiletransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class MainPreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The key is ignored and every summary is recomputed. With the show-info box checked, the
	 * username and password summaries show their actual text, otherwise fixed hints; the port
	 * summary always shows the saved port.
	 */
	public void updateSummaries(String key) {
		CheckBoxPreference chk_showinfo = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("showinfo_checkBox");
		EditTextPreference username = (EditTextPreference) getPreferenceScreen()
				.findPreference("username");
		EditTextPreference password = (EditTextPreference) getPreferenceScreen()
				.findPreference("password");

		if (chk_showinfo.isChecked() == true) {
			username.setSummary(username.getText());
			password.setSummary(password.getText());
		} else {
			username
					.setSummary(getString(R.string.preference_title_summary_usename));
			password
					.setSummary(getString(R.string.preference_title_summary_password));
		}
		EditTextPreference port_text = (EditTextPreference) getPreferenceScreen()
				.findPreference("port");
		port_text.setSummary(port_text.getText().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.layout.activity_main_preference);
		// Runs once after loading, so the summaries match the stored values before any change.
		updateSummaries("showinfo_checkBox");

	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		updateSummaries(key);
		Toast.makeText(getApplicationContext(), getString(R.string.preference_summary_saved), Toast.LENGTH_SHORT)
				.show();
	}
}
