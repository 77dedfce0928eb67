/*
 * Tests of the reminder chain: Settings changing values, AlarmSetup scheduling or cancelling a
 * repeating alarm from the prefSyncFrequency minutes, TimeAlarm posting the notification, and a
 * boot broadcast scheduling it again. alarm() peeks at the next alarm without removing it, so
 * several checks can read the same alarm.
 */
package com.blogspot.calletia.selfhelpdaily;

import static com.blogspot.calletia.selfhelpdaily.Helpers.start;
import static com.blogspot.calletia.selfhelpdaily.Helpers.startQuote;
import static com.blogspot.calletia.selfhelpdaily.Helpers.textSp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	private ScheduledAlarm alarm() {
		return shadowOf(alarms).peekNextScheduledAlarm();
	}

	private void frequency(String minutes) {
		// The frequency is stored as a string of minutes, the way a ListPreference saves it.
		// commit makes it visible to the next AlarmSetup start.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("prefSyncFrequency", minutes).commit();
	}

	@Test
	public void settingsApplyTheFontOnReturnAndRescheduleANewFrequency() {
		Quote quote = startQuote();
		shadowOf(quote).getNextStartedActivity();
		shadowOf(quote).clickMenuItem(R.id.menu_settings);
		Intent request = shadowOf(quote).getNextStartedActivityForResult().intent;
		Settings settings = start(Settings.class, request);

		((ListPreference) settings.findPreference("preffontsize")).setValue("5");
		((ListPreference) settings.findPreference("prefSyncFrequency")).setValue("60");
		// Even with RESULT_CANCELED, the test expects Quote to apply the new font: value 5 gives
		// 26 sp.
		shadowOf(quote).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(26f, textSp(quote, R.id.txContent), 0.01);

		// The frequency change made Settings start AlarmSetup. Running it schedules an RTC_WAKEUP
		// alarm every 60 minutes, which is 3,600,000 ms.
		start(AlarmSetup.class, shadowOf(settings).getNextStartedActivity());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm().type);
		assertEquals(60 * 60000, alarm().interval);
	}

	@Test
	public void theAlarmPostsANotificationThatOpensQuoteAndBootReschedulesIt() throws Exception {
		frequency("360");
		AlarmSetup setup = start(AlarmSetup.class, new Intent(context, AlarmSetup.class));
		assertEquals("Notification is set", ShadowToast.getTextOfLatestToast());
		assertEquals(360 * 60000, alarm().interval);

		// Sending the alarm's PendingIntent delivers the broadcast, and idling the looper lets
		// TimeAlarm run before the notification is read.
		alarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(new ComponentName(context, Quote.class),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent());

		// The alarm is cancelled first, so any alarm found afterwards was scheduled by the boot
		// broadcast, now at 720 minutes.
		alarms.cancel(alarm().operation);
		frequency("720");
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(720 * 60000, alarm().interval);

		start(Main.class, new Intent(context, Main.class)).createNotification(null);
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void frequencyZeroCancelsTheReminder() {
		// The first start schedules an alarm, so the second start, with frequency 0, has one to
		// cancel.
		start(AlarmSetup.class, new Intent(context, AlarmSetup.class));
		frequency("0");
		start(AlarmSetup.class, new Intent(context, AlarmSetup.class));
		assertNull(alarm());
		assertEquals("Notification is cancelled", ShadowToast.getTextOfLatestToast());
	}
}
