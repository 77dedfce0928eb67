/*
 * Tests of two secondary screens reached from Quote: About, opened from the menu, and ExitAd,
 * started when back is pressed. Each test first drops the intent Quote starts on launch, so the
 * next started intent belongs to the screen under test.
 */
package com.blogspot.calletia.selfhelpdaily;

import static com.blogspot.calletia.selfhelpdaily.Helpers.chosen;
import static com.blogspot.calletia.selfhelpdaily.Helpers.start;
import static com.blogspot.calletia.selfhelpdaily.Helpers.startQuote;
import static com.blogspot.calletia.selfhelpdaily.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void aboutShowsTheAppNameAndLinksTheCompany() {
		Quote quote = startQuote();
		shadowOf(quote).getNextStartedActivity();
		shadowOf(quote).clickMenuItem(R.id.menu_about);
		About about = start(About.class, shadowOf(quote).getNextStartedActivity());

		assertEquals("Quote of the Day", text(about, R.id.text1));
		CharSequence web = ((TextView) about.findViewById(R.id.txweb)).getText();
		// The test reads the address from the first URLSpan in the web text rather than from the
		// visible characters.
		URLSpan[] links = ((Spanned) web).getSpans(0, web.length(), URLSpan.class);
		assertEquals("http://blog.example", links[0].getURL());
	}

	@Test
	public void backOpensTheExitScreenWithItsThreeChoices() {
		Quote quote = startQuote();
		shadowOf(quote).getNextStartedActivity();
		// Back finishes Quote and also starts ExitAd.
		quote.onBackPressed();
		assertTrue(quote.isFinishing());
		ExitAd exit = start(ExitAd.class, shadowOf(quote).getNextStartedActivity());

		// Share goes through a chooser, and chosen unwraps the send intent inside it.
		exit.findViewById(R.id.btn_shareapp).performClick();
		Intent send = chosen(exit);
		assertEquals("text/plain", send.getType());
		assertEquals("Quote of the Day: ", send.getStringExtra(Intent.EXTRA_SUBJECT));

		exit.findViewById(R.id.btn_load).performClick();
		assertEquals("market://search?q=pub:Example Apps",
				shadowOf(exit).getNextStartedActivity().getData().toString());

		// "Later" only closes the exit screen.
		exit.findViewById(R.id.btn_later).performClick();
		assertTrue(exit.isFinishing());
	}
}
