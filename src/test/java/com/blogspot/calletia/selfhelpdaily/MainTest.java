/*
 * Tests for Main, the list screen opened from Quote: the unlocked list, a list filtered by author,
 * the full list, and the list font zoom. Each test starts Quote, takes the intent Quote starts for
 * Main and builds Main from it. Main therefore runs with whatever extras Quote put in that intent.
 */
package com.blogspot.calletia.selfhelpdaily;

import static com.blogspot.calletia.selfhelpdaily.Helpers.start;
import static com.blogspot.calletia.selfhelpdaily.Helpers.startQuote;
import static com.blogspot.calletia.selfhelpdaily.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main list(Quote quote, int menu) {
		// Quote's own start queues an AlarmSetup intent, and discarding it first makes the next
		// started intent the list.
		shadowOf(quote).getNextStartedActivity();
		shadowOf(quote).clickMenuItem(menu);
		return start(Main.class, shadowOf(quote).getNextStartedActivity());
	}

	private String row(Main main, int position, int field) {
		// Builds the row view for a position with no recycled view and reads one of its text
		// fields.
		return ((TextView) main.getListAdapter().getView(position, null, main.getListView())
				.findViewById(field)).getText().toString();
	}

	@Test
	public void listShowsTheUnlockedQuotesAndATapReturnsToQuoteShowingIt() {
		Quote quote = startQuote();
		Main main = list(quote, R.id.menu_list);
		assertEquals(50, main.getListAdapter().getCount());
		assertEquals("Lao Tzu", row(main, 0, android.R.id.text1));
		assertEquals("The journey of a thousand miles begins with one step.", row(main, 0, android.R.id.text2));

		// Position 4 is the fifth quote, so Quote's counter should read 5/50 once the result is
		// delivered.
		shadowOf(main.getListView()).performItemClick(4);
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		Intent request = shadowOf(quote).getNextStartedActivityForResult().intent;
		// The test hands Main's result intent to Quote itself, using the request Quote started for
		// a result.
		shadowOf(quote).receiveResult(request, Activity.RESULT_OK, shadowOf(main).getResultIntent());
		assertEquals("5/50", text(quote, R.id.counter));
		assertEquals("Ralph Waldo Emerson", text(quote, R.id.txTitle));
	}

	private Main choose(Quote quote, String item) {
		// Takes the dialog that Display_Author or Display_Category just opened, ticks the entry
		// with the matching text and confirms it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).toString().equals(item)) dialog.getListView().performItemClick(null, i, i);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by the button click before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return start(Main.class, shadowOf(quote).getNextStartedActivity());
	}

	@Test
	public void oneAuthorListsTheirQuotesAndAllListsEverything() {
		Quote quote = startQuote();
		shadowOf(quote).getNextStartedActivity();

		quote.Display_Author();
		Main byAuthor = choose(quote, "Confucius");
		// Five Confucius quotes are stored. "All" below lists all 55 stored quotes, not just the
		// 50 unlocked.
		assertEquals(5, byAuthor.getListAdapter().getCount());
		assertEquals("Confucius", row(byAuthor, 4, android.R.id.text1));

		quote.Display_Category();
		assertEquals(55, choose(quote, "All").getListAdapter().getCount());
	}

	@Test
	public void zoomStepsTheListFontAndRedrawsIt() {
		Main main = list(startQuote(), R.id.menu_list);

		shadowOf(main).clickMenuItem(R.id.menu_zoom);
		// One zoom sets the stored list font size to 4, drawn as 22 sp. Five unzooms in a row stop
		// at 1, the lower bound.
		assertEquals("4", PreferenceManager.getDefaultSharedPreferences(main).getString("preflistfontsize", ""));
		assertEquals(50, main.getListAdapter().getCount());
		TextView author = main.getListAdapter().getView(0, null, main.getListView()).findViewById(android.R.id.text1);
		assertEquals(22f, author.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);

		for (int i = 0; i < 5; i++) shadowOf(main).clickMenuItem(R.id.menu_unzoom);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(main).getString("preflistfontsize", ""));
	}
}
