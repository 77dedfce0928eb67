/*
 * Static helpers shared across the app: string resources looked up by name, int and long values in
 * the default shared preferences, a one-value database query, toasts, a connectivity check and
 * reading one number from a web address. Preference reads return 0 for a key never saved, which
 * callers cannot tell apart from a stored 0.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class Tools {

	public static String getStringValue(Context c, String name) {
		// The name is resolved at run time. An unknown name gives identifier 0, for which
		// getString throws.
		return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
	}

	public static void Prefs_SaveInt(Context c, String key, int value) {
		// commit writes synchronously, so a read straight afterwards sees the new value.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(key, value).commit();
	}

	public static Integer Prefs_ReadInt(Context c, String key) {
		return PreferenceManager.getDefaultSharedPreferences(c).getInt(key, 0);
	}

	public static void Prefs_SaveLong(Context c, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(key, value).commit();
	}

	public static Long Prefs_ReadLong(Context c, String key) {
		return PreferenceManager.getDefaultSharedPreferences(c).getLong(key, 0);
	}

	/**
	 * This returns the first column of the first row, or 0 when there is no row.
	 */
	public static Integer Query_Int(String sql, Context c) {
		Integer value = 0;
		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(c);
		// Opens its own adapter and closes the cursor and the adapter before returning, so the
		// caller is left holding nothing open.
		vSQLiteAdapter.openToRead();
		Cursor vcursor = vSQLiteAdapter.query(sql);
		if (vcursor.moveToFirst()) {
			value = vcursor.getInt(0);
		}
		vcursor.close();
		vSQLiteAdapter.close();
		return value;
	}

	public static void Message(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_LONG).show();
	}

	public static boolean haveNetworkConnection(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The number that the text at the address holds; 0 when it can not be read.
	 */
	public static Integer OL_Config_ReadInt(Context c, String url) {
		try {
			// Only the first line is read. An empty body gives a null line whose trim throws; that
			// case, like any network or parse failure (for example the text "abc"), ends in 0.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
			String line = reader.readLine();
			reader.close();
			return Integer.parseInt(line.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
