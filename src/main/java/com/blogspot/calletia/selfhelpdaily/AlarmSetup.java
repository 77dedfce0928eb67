/*
 * Applies the notification interval preference and closes at once: a nonzero interval in minutes
 * schedules a repeating wake-up broadcast to TimeAlarm starting now, while zero or an empty value
 * cancels it, and a toast reports which.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.Toast;

public class AlarmSetup extends Activity {

	AlarmManager am;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(Tools.getStringValue(this, "app_name"));		
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preference is stored as a string with default "1440"; a non-numeric value makes
		// parseInt throw.
		String SyncFrequency = sharedPref.getString("prefSyncFrequency",
				"1440");
		int iSyncFrequency=0;
		if (SyncFrequency.length()!=0)
			iSyncFrequency = Integer.parseInt(SyncFrequency);

		setContentView(R.layout.alarmsetup);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, TimeAlarm.class);
		// Request code 0 and the TimeAlarm target match BootCompleteReceiver, so both set or
		// cancel the same alarm.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (iSyncFrequency != 0) {
			// Minutes become milliseconds: 1440 * 60 * 1000 = 86,400,000, one day.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					(iSyncFrequency * 60 * 1000), pi);
			Toast.makeText(this, "Notification is set", Toast.LENGTH_LONG)
					.show();
		} else {
			am.cancel(pi);
			Toast.makeText(this, "Notification is cancelled", Toast.LENGTH_LONG)
					.show();
		}

		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.alarmsetup, menu);
		return true;
	}
}
