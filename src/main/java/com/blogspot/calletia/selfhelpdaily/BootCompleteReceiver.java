/*
 * Repeats AlarmSetup's scheduling from a broadcast: on receipt it reads the same interval
 * preference and sets or cancels the same repeating TimeAlarm broadcast, without toasts.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootCompleteReceiver extends BroadcastReceiver{
    private Context mContext;
    
    AlarmManager am;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because AlarmSetup() reads preferences and services through mContext.
        this.mContext = context;

        AlarmSetup();
    }

    public void AlarmSetup() {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		
		String SyncFrequency = sharedPref.getString("prefSyncFrequency",
				"1440");
		int iSyncFrequency=0;
		// An empty string leaves the interval at 0, which cancels the alarm below; a missing
		// preference gives "1440" minutes, one day.
		if (SyncFrequency.length()!=0)
			iSyncFrequency = Integer.parseInt(SyncFrequency);

		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, TimeAlarm.class);
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (iSyncFrequency != 0) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					(iSyncFrequency * 60 * 1000), pi);
		} else {
			am.cancel(pi);
		}
    	
    	
    }

}
