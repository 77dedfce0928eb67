/*
 * Robolectric tests of the Quote screen on a fresh install: the bundled data and first reminder,
 * browsing by buttons and swipes, daily unlocking, favorites, font zoom, sharing, copying and
 * store links. Every test starts Quote through Helpers.startQuote, so the data load finishes
 * before the checks. Preferences saved before the start, LastQuote and InstallDate, decide which
 * quote is shown and how many are unlocked.
 */
package com.blogspot.calletia.selfhelpdaily;

import static com.blogspot.calletia.selfhelpdaily.Helpers.chosen;
import static com.blogspot.calletia.selfhelpdaily.Helpers.showsImage;
import static com.blogspot.calletia.selfhelpdaily.Helpers.start;
import static com.blogspot.calletia.selfhelpdaily.Helpers.startQuote;
import static com.blogspot.calletia.selfhelpdaily.Helpers.text;
import static com.blogspot.calletia.selfhelpdaily.Helpers.textSp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private void press(Quote quote, int button) {
		quote.findViewById(button).performClick();
	}

	private int star(Quote quote) {
		// The button's drawable records the resource it was created from, which lets the test tell
		// the on star from the off star.
		return shadowOf(((ImageButton) quote.findViewById(R.id.btFavorite)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void firstStartLoadsTheBundledQuotesAndSchedulesTheReminder() throws Exception {
		Quote quote = startQuote();

		assertEquals(55, (int) Tools.Query_Int("select count(*) from quotetb", context));
		assertEquals("Lao Tzu", text(quote, R.id.txTitle));
		assertEquals("The journey of a thousand miles begins with one step.", text(quote, R.id.txContent));
		// Of the 55 stored quotes, 50 are unlocked on install day, and the first of them is shown.
		assertEquals("1/50", text(quote, R.id.counter));
		assertEquals(android.R.drawable.btn_star_big_off, star(quote));
		assertTrue(showsImage(quote, 1));
		// The default reminder frequency is 1440 minutes, one day, which matches the INTERVAL_DAY
		// checked below.
		assertEquals("1440", PreferenceManager.getDefaultSharedPreferences(context)
				.getString("prefSyncFrequency", ""));

		// Quote starts AlarmSetup on its start, and running that screen schedules the repeating
		// alarm.
		Intent alarmSetup = shadowOf(quote).getNextStartedActivity();
		start(AlarmSetup.class, alarmSetup);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void aLaterStartShowsTheLastViewedQuote() {
		press(startQuote(), R.id.btNext);

		// A new Quote reopens at the saved position 2, left there by the Next press in the first
		// instance.
		Quote again = startQuote();
		assertEquals("2/50", text(again, R.id.counter));
		assertEquals("Confucius", text(again, R.id.txTitle));
	}

	@Test
	public void nextAndPrevStepThroughQuotesAndImages() throws Exception {
		Quote quote = startQuote();

		press(quote, R.id.btNext);
		press(quote, R.id.btNext);
		assertEquals("3/50", text(quote, R.id.counter));
		assertEquals("Will Durant", text(quote, R.id.txTitle));
		// The background image follows the position, so quote 3 shows the asset m3.jpg.
		assertTrue(showsImage(quote, 3));

		press(quote, R.id.btPrev);
		assertEquals("2/50", text(quote, R.id.counter));
		assertTrue(showsImage(quote, 2));
	}

	@Test
	public void browsingWrapsPastTheLastUnlockedQuoteAndStopsAtTheFirst() {
		// LastQuote 50 starts at the last unlocked quote, so Next wraps around to 1. Prev at 1
		// stays put and shows a toast instead.
		Tools.Prefs_SaveInt(context, "LastQuote", 50);
		Quote quote = startQuote();

		press(quote, R.id.btNext);
		assertEquals("1/50", text(quote, R.id.counter));

		press(quote, R.id.btPrev);
		assertEquals("1/50", text(quote, R.id.counter));
		assertEquals("First Quote", ShadowToast.getTextOfLatestToast());
	}

	private void swipe(Quote quote, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		// A down, a move and an up within 40 ms at the same height make a fast horizontal fling,
		// which SimpleGestureFilter reports as a swipe.
		quote.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		quote.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		quote.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void swipeLeftGoesBackAndSwipeRightGoesOn() {
		Tools.Prefs_SaveInt(context, "LastQuote", 2);
		Quote quote = startQuote();

		// Moving from x 300 to x 20 is SWIPE_LEFT, which steps back from 2 to 1; the reverse move
		// steps on again.
		swipe(quote, 300, 20);
		assertEquals("1/50", text(quote, R.id.counter));
		swipe(quote, 20, 300);
		assertEquals("2/50", text(quote, R.id.counter));
	}

	@Test
	public void oneMoreQuoteUnlocksEachDayUpToTheStoredCount() {
		// Three days since install add three quotes to the 50, giving 1/53.
		Tools.Prefs_SaveLong(context, "InstallDate", System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY);
		Quote quote = startQuote();
		assertEquals("1/53", text(quote, R.id.counter));

		// menu_today jumps to the newest unlocked quote, number 53.
		shadowOf(quote).clickMenuItem(R.id.menu_today);
		assertEquals("53/53", text(quote, R.id.counter));
		assertEquals("Epictetus", text(quote, R.id.txTitle));

		// After 30 days the unlocked count is capped at the 55 stored quotes.
		Tools.Prefs_SaveLong(context, "InstallDate", System.currentTimeMillis() - 30 * AlarmManager.INTERVAL_DAY);
		assertEquals("1/55", text(startQuote(), R.id.counter));
	}

	@Test
	public void theStarTogglesTheFavoriteAndFavoritesListsIt() {
		Quote quote = startQuote();

		// The press writes favorite=1 to the row and swaps the star; a second press turns it off
		// again.
		press(quote, R.id.btFavorite);
		assertEquals(android.R.drawable.btn_star_big_on, star(quote));
		assertEquals(1, (int) Tools.Query_Int("select count(*) from quotetb where favorite=1", context));

		shadowOf(quote).clickMenuItem(R.id.menu_listfav);
		Main favorites = start(Main.class, shadowOf(quote).getNextStartedActivity());
		assertEquals(1, favorites.getListAdapter().getCount());

		press(quote, R.id.btFavorite);
		assertEquals(android.R.drawable.btn_star_big_off, star(quote));
	}

	@Test
	public void zoomStepsTheQuoteFontWithinItsBounds() {
		Quote quote = startQuote();
		// Each font step is 4 sp, so the sizes run 10, 14, 18, 22, 26 for stored values 1 to 5.
		// Starting at 18, three zooms give 22, 26, 26 because 26 is the cap, and five unzooms end
		// at 10 with value 1.
		assertEquals(18f, textSp(quote, R.id.txContent), 0.01);

		shadowOf(quote).clickMenuItem(R.id.menu_zoom);
		assertEquals(22f, textSp(quote, R.id.txTitle), 0.01);
		shadowOf(quote).clickMenuItem(R.id.menu_zoom);
		shadowOf(quote).clickMenuItem(R.id.menu_zoom);
		assertEquals(26f, textSp(quote, R.id.txContent), 0.01);

		for (int i = 0; i < 5; i++) shadowOf(quote).clickMenuItem(R.id.menu_unzoom);
		assertEquals(10f, textSp(quote, R.id.txTitle), 0.01);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("preffontsize", ""));
	}

	@Test
	public void shareSendsTheQuoteAndCopyPutsItOnTheClipboard() {
		Quote quote = startQuote();
		// The AlarmSetup intent from the start is removed first, so that chosen reads the share
		// chooser.
		shadowOf(quote).getNextStartedActivity();

		press(quote, R.id.btshare);
		Intent send = chosen(quote);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Lao Tzu: ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("The journey of a thousand miles begins with one step.[ Lao Tzu]\n\n More..  http://link.example/app",
				send.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(quote).clickMenuItem(R.id.menu_clipcopy);
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text starts with ": " before the content, and one toast confirms the copy.
		assertEquals(": The journey of a thousand miles begins with one step.", clipboard.getText().toString());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void storeLinksOpenTheMarketOrSayItCanNotBeReached() {
		Quote quote = startQuote();
		shadowOf(quote).getNextStartedActivity();

		press(quote, R.id.btmarket);
		assertEquals("market://search?q=pub:Sample Publisher",
				shadowOf(quote).getNextStartedActivity().getData().toString());
		shadowOf(quote).clickMenuItem(R.id.menu_rateapp);
		assertEquals("market://details?id=" + context.getPackageName(),
				shadowOf(quote).getNextStartedActivity().getData().toString());

		// With activity checking on, Robolectric throws when no activity can handle an intent. The
		// test expects Quote to report that failure with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(quote).clickMenuItem(R.id.menu_ourapps);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
	}
}
