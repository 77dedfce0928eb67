/*
 * Fills the about screen: the company text becomes a web link and the app name fills the title
 * view, both read through Tools.getStringValue.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		TextView webView = (TextView) findViewById(R.id.txweb);
		String text = "";

		String link_company = Tools.getStringValue(this, "company");
		webView.setText(link_company);
		Pattern pat = Pattern.compile(link_company);
		String urlx = "http://";
		Linkify.addLinks(webView, pat, urlx);

		TextView text1 = (TextView) findViewById(R.id.text1);
		text = Tools.getStringValue(this, "app_name");
		text1.setText(text);
		
	}
}
