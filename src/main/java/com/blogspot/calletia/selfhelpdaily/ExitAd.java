/*
 * Exit screen that shows a banner ad and offers three buttons: share the app, open a store search,
 * or close. onCreate inflates the layout before wiring buttons and loading the ad, since both look
 * up views in it. Share and store presses are logged as analytics events through reg_event before
 * the action runs.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ExitAd extends Activity {
	private InterstitialAd iAD;
	private Context MainContext;
	private Boolean iADShown = false;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void ShowAD() {

		AdView adView = (AdView)this.findViewById(R.id.adView);		
		

		// The emulator is registered as a test device, so ad requests from it get test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_ad);

		MainContext = this;

		addListenerOnButton_shareapp();
		addListenerOnButton_load();
		addListenerOnButton_later();
		ShowAD();
		
	}
	/**
	 * Each button event shares one category and action; only the label sAction tells them apart.
	 */
	public void reg_event(String sAction) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
			    .createEvent("ui_action",     // Event category (required)
			                 "button_press",  // Event action (required)
			                 sAction,   // Event label
			                 null)            // Event value
			    .build());		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_exit_ad, menu);
		return true;
	}

	public void addListenerOnButton_shareapp() {
		Button button = (Button) findViewById(R.id.btn_shareapp);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reg_event("appshare_exit");
				App_Share();
			}

		});

	}
	public void addListenerOnButton_later() {
		Button button = (Button) findViewById(R.id.btn_later);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the activity is the whole of "later"; nothing is logged.
				finish();
			}
		});
	}
	public void addListenerOnButton_load() {
		Button button = (Button) findViewById(R.id.btn_load);
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://search?q=pub:Example Apps");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// The event is logged before startActivity, so it is counted even when no app can
				// open the market URI and the ActivityNotFoundException is ignored.
				try {
					reg_event("market_exit");
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	public void App_Share() {
		String s = "I recommend downloading this application:";
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "";
		String subject = Tools.getStringValue(this, "app_name");

		// The body is the recommendation sentence, a newline and a space, then the fixed link.
		shareBody = s + "\n " + "http://goo.gl/ggcBGr";

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				subject + ": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		// The chooser lets the user pick which app sends the text, with the subject set to the app
		// name plus ": ".
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}	
	
}
