/*
 * Shows the preference screen built from R.xml.settings and listens to the default shared
 * preferences while it exists. Listening starts in onCreate and stops in onDestroy. Any change to
 * the reminder frequency made while the screen is alive opens AlarmSetup.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Settings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Unregistering before super.onDestroy stops the preference store from calling back into a
	 * finished screen.
	 */
	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * A new reminder frequency is applied by AlarmSetup.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("prefSyncFrequency".equals(key))
			startActivity(new Intent(this, AlarmSetup.class));
	}
}
