/*
 * Robolectric shadow that captures the activity's WebView.postUrl call in static fields. Each post
 * overwrites the previous one, and tests read the values right after starting a screen.
 */
package com.dorbetor;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric records no WebView.postUrl: this shadow keeps the last address and body posted. */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {
	static String url;
	static String body;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		PostRecordingWebView.url = url;
		// Decoded with the default charset, which is enough here because the body is ASCII text
		// and hex.
		PostRecordingWebView.body = new String(postData);
	}
}
