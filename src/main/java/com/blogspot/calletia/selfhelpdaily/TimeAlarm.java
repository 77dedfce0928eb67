/*
 * Posts a notification when its broadcast arrives, and tapping that notification starts the Quote
 * activity. Every post uses the same id, so a new reminder replaces one still showing instead of
 * stacking.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The reminder that AlarmSetup and BootCompleteReceiver schedule: a notification that opens Quote.
 */
public class TimeAlarm extends BroadcastReceiver {
	private static final int MY_NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification myNotification = new Notification(R.drawable.ic_launcher,
				"Quote of the day", System.currentTimeMillis());
		// Request code 0 with the same intent each time matches the same PendingIntent on every
		// alarm.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, Quote.class), 0);

		// Auto-cancel removes the notification once it is tapped.
		myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotification.setLatestEventInfo(context, Tools.getStringValue(context, "app_name"),
				"Your quote of the day is waiting", pendingIntent);
		notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
	}
}
