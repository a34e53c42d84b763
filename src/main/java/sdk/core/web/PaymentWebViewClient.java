/*
 * Drives the payment screen's loading views from WebView callbacks. On every page start it records
 * in the activity whether the new page has the posted address's origin, and the tests show that a
 * result from the JavaScript interface is ignored when it does not.
 */
package sdk.core.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbetor.IPayIHActivity;

import sdk.core.util.Urls;

/**
 * Shows the progress bar while the payment page loads, hides the progress bar, loading image and
 * text once it has loaded, and reports a page that fails to load as a connection error. It tells the
 * activity whether the page is the gateway's (the posted address's scheme, host and port).
 */
public class PaymentWebViewClient extends WebViewClient {
	private final IPayIHActivity activity;
	private final View progressBar, loadingImage, processingTextView;
	private final String url;

	/** views: {progressBar, webview, loadingImage, processingTextView}; url: the posted address. */
	public PaymentWebViewClient(IPayIHActivity activity, View[] views, String url) {
		this.activity = activity;
		this.progressBar = views[0];
		this.loadingImage = views[2];
		this.processingTextView = views[3];
		this.url = url;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
		// Reassigned on every start, so moving on to a page of another origin clears the flag that
		// the gateway page set.
		activity.gatewayPage = Urls.sameOrigin(url, this.url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		progressBar.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		processingTextView.setVisibility(View.GONE);
	}

	// Called for the main frame only
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Any failed main-frame load, including a later page's, ends the screen through the
		// delegate's connection-error callback, as the tests check.
		activity.returnConnectionError();
	}
}
