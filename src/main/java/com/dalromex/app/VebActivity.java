/*
 * Creates a screen with a WebView and loads the URL held in the site_link string resource as soon
 * as the activity is created.
 */
package com.dalromex.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the site (site_link) in webView1.
 */
public class VebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veb);

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl(getString(R.string.site_link));
	}
}
