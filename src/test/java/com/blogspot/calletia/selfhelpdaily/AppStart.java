package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: launches the activity that the manifest's launcher intent names, as
 * Android would, and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest names no launcher activity, and the next line then
		// throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create through resume, so the screen is laid out before it is read.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
		// These views must exist on the launcher's screen; if one is missing, the cast text call
		// throws.
		System.out.println("  title:   " + ((TextView) activity.findViewById(R.id.txTitle)).getText());
		System.out.println("  content: " + ((TextView) activity.findViewById(R.id.txContent)).getText());
		System.out.println("  counter: " + ((TextView) activity.findViewById(R.id.counter)).getText());
	}
}
