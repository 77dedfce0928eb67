/*
 * Shared test helpers that build activities through Robolectric's full create, start and resume
 * setup, then read what they show. startQuote swaps the AsyncTask executor for one that runs each
 * task on the calling thread. As a result, Quote's background work has finished by the time setup
 * returns.
 */
package com.blogspot.calletia.selfhelpdaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens as Android does, with Quote's background task run in line. */
final class Helpers {
	static Quote startQuote() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(Quote.class).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * getTextSize is in pixels, and dividing by scaledDensity gives sp: 44 px at a scaled density
	 * of 2 is 22 sp.
	 */
	static float textSp(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getTextSize()
				/ screen.getResources().getDisplayMetrics().scaledDensity;
	}

	/** The started intent that a chooser wraps. */
	static Intent chosen(Activity screen) {
		// This consumes the next started intent, so callers first discard intents started earlier,
		// such as the one from Quote's own start.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Lets the fade-out end, after which Quote shows the background image. */
	static boolean showsImage(Quote quote, int index) throws Exception {
		// Advancing the main looper by one second runs queued animation and posted work. The pixel
		// at (8, 8) of the shown bitmap is then compared with the same pixel of the asset
		// m<index>.jpg.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int shown = ((BitmapDrawable) ((ImageView) quote.findViewById(R.id.mImage)).getDrawable())
				.getBitmap().getPixel(8, 8);
		return shown == BitmapFactory.decodeStream(quote.getAssets().open("m" + index + ".jpg"))
				.getPixel(8, 8);
	}
}
