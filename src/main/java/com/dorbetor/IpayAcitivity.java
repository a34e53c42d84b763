/*
 * Shows the payment page in a full-screen WebView. onCreate writes the IpayPayment extra as form
 * fields, encrypts them with DESProcessor, hex-encodes the result and POSTs it to the gateway. The
 * page answers through the JavaScript bridge named cpjs. ActivateNextScreen passes a message to
 * handleResult only while the current page has the gateway's origin, which the WebViewClient
 * records in gatewayPage. handleResult parses the fields, calls exactly one delegate method, sets
 * RESULT_OK and finishes.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorbetor.constants.IpayIntentMesssageKeys;

import org.apache.http.util.EncodingUtils;

import sdk.core.util.Urls;

public class IpayAcitivity extends Activity {
	private IpayResultDelegate resultDelegate;

	private String refNo = "";
	private String amount = "";
	private String remark = "";
	private String transId = "";
	private String authCode = "";
	private String status = "";
	private String errDesc = "";

	public static Ipay instance;

	// The gateway's address, and whether the WebView shows one of its pages: only those may report a result
	private String gatewayUrl = "";
	/**
	 * Volatile because onPageStarted writes it on the UI thread while bridge calls read it on a
	 * different thread.
	 */
	private volatile boolean gatewayPage;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CookieSyncManager.createInstance(this);
		// Clearing cookies makes each checkout start without any earlier session.
		CookieManager.getInstance().removeAllCookie();
		LinearLayout baseViewGroup = new LinearLayout(this);
		baseViewGroup.setOrientation(LinearLayout.VERTICAL);
		baseViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		WebView webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		webView.setId(1);
		webView.setInitialScale(0);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		final Activity activity = IpayAcitivity.this;
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// Activity progress runs from 0 to 10000 and WebView progress from 0 to 100, so 50
				// becomes 5000.
				activity.setProgress(newProgress * 100);

			}
		});
		webView.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// This runs on every navigation, so leaving the gateway's origin clears the flag
				// before the new page's scripts can reach the bridge.
				gatewayPage = Urls.sameOrigin(url, gatewayUrl);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate problem cancels the load rather than continuing.
				handler.cancel();
			}

		});

		baseViewGroup.addView(webView);
		setContentView(baseViewGroup);

		// Without this extra nothing is posted, and the activity stays open on an empty WebView.
		IpayPayment ipayPayment = (IpayPayment) getIntent().getSerializableExtra(IpayIntentMesssageKeys.IPAYPAYMENT);
		String postData = "";

		if (ipayPayment != null) {
			StringBuilder postDataBuilder = new StringBuilder(postData);

			// Each value is percent-encoded, so an "&" or "=" inside a value cannot split or add a
			// field.
			postDataBuilder.append("MerchantCode=" + Uri.encode(ipayPayment.getMerchantCode()));
			postDataBuilder.append("&" + "MerchantKey=" + Uri.encode(ipayPayment.getMerchantKey()));
			postDataBuilder.append("&" + "PaymentId=" + Uri.encode(ipayPayment.getPaymentId()));
			postDataBuilder.append("&" + "RefNo=" + Uri.encode(ipayPayment.getRefNo()));
			postDataBuilder.append("&" + "Amount=" + Uri.encode(ipayPayment.getAmount()));
			postDataBuilder.append("&" + "Currency=" + Uri.encode(ipayPayment.getCurrency()));
			postDataBuilder.append("&" + "ProdDesc=" + Uri.encode(ipayPayment.getProdDesc()));
			postDataBuilder.append("&" + "UserName=" + Uri.encode(ipayPayment.getUserName()));
			postDataBuilder.append("&" + "UserEmail=" + Uri.encode(ipayPayment.getUserEmail()));
			postDataBuilder.append("&" + "UserContact=" + Uri.encode(ipayPayment.getUserContact()));
			postDataBuilder.append("&" + "Remark=" + Uri.encode(ipayPayment.getRemark()));
			postDataBuilder.append("&" + "Lang=" + Uri.encode(ipayPayment.getLang()));
			postDataBuilder.append("&" + "Country=" + Uri.encode(ipayPayment.getCountry()));

			String encryptedData = "";
			try {
				DESProcessor dcp = new DESProcessor();
				// encrypt rejects empty input, but this string is never empty because it always
				// begins with "MerchantCode=".
				encryptedData = DESProcessor.bytesToHex(dcp.encrypt(postDataBuilder.toString()));
			} catch (Exception e) {
				e.printStackTrace();
				// a request that can't be encrypted is not posted: the payment fails
				((IpayResultDelegate) getIntent().getSerializableExtra(IpayIntentMesssageKeys.PAYPAL_RESULT_DELEGATE)).onPaymentFailed("", ipayPayment.getRefNo(), ipayPayment.getAmount(), ipayPayment.getRemark(), e.getMessage());
				finish();
				return;
			}

			// The hex text needs no further URL encoding, since it contains only 0-9 and a-f.
			postData = "platform=android&key=" + encryptedData;

			byte[] dataString = EncodingUtils.getBytes(postData, "BASE64");

			// The bridge is registered before the page loads, so the gateway's first scripts can
			// already call it.
			webView.addJavascriptInterface(new IJavascriptHandler(), "cpjs"); // BIND

			String url = "https://uat-mobile-payment.ipay88.com:8243/PaymentGateway/ipay_mobile_in.jsp";
			String TAG = "xxxaaa";
			Log.d(TAG, TAG);
			Log.e(TAG, TAG);
			Log.i(TAG, TAG);
			Log.v(TAG, TAG);

			webView.clearSslPreferences();
			// gatewayUrl must be set before postUrl, so that onPageStarted for this first load
			// compares against the gateway.
			gatewayUrl = url;
			webView.postUrl(url, dataString);

		}
	}

	/**
	 * Methods exposed to page JavaScript. WebView runs them on its own bridge thread, not the UI
	 * thread.
	 */
	class IJavascriptHandler {
		private IpayAcitivity activity;

		IJavascriptHandler() {
			activity = IpayAcitivity.this;
		}

		@JavascriptInterface
		public void sendToAndroid(String message) {

			// The message is shown whatever page sends it, because this call does not check
			// gatewayPage.
			Toast toast = Toast.makeText(activity.getApplicationContext(), message, 2000);
			toast.show();
		}

		@JavascriptInterface
		public void ActivateNextScreen(String msg) {
			// Messages from pages outside the gateway's origin are dropped without a reply.
			if (activity.gatewayPage)
				activity.handleResult(msg);
		}

	}

	// Parses "Key:Value;Key:Value;..." results from the payment page and reports them to the delegate.
	public final void handleResult(final String result) {
		// For example, "RefNo:A1;Status:1;ErrDesc:" sets refNo to "A1", status to "1" and errDesc
		// to "". Unknown keys are ignored, and a repeated key keeps its last value.
		String[] resultParts = result.split(";");
		for (int i = 0; i < resultParts.length; i++) {
			// The limit of 2 keeps colons inside a value, so "ErrDesc:Time: out" yields "Time:
			// out".
			String[] resultTemparr = resultParts[i].split(":", 2);
			String resultTemp = "";

			// A part without a colon leaves the value empty. Fields not named in this result keep
			// the values they already had.
			if (resultTemparr.length > 1)
				resultTemp = resultTemparr[1];

			if (resultTemparr[0].equalsIgnoreCase("RefNo"))
				this.refNo = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("Amount"))
				this.amount = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("Remark"))
				this.remark = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("TransId"))
				this.transId = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("AuthCode"))
				this.authCode = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("Status"))
				this.status = resultTemp;
			else if (resultTemparr[0].equalsIgnoreCase("ErrDesc"))
				this.errDesc = resultTemp;
		}

		Intent mIntent = new Intent();
		// The returned Intent carries only this fixed extra. The payment outcome reaches the
		// caller through the delegate.
		mIntent.putExtra("SOMETHING", "EXTRAS");
		this.resultDelegate = (IpayResultDelegate) getIntent().getSerializableExtra(IpayIntentMesssageKeys.PAYPAL_RESULT_DELEGATE);
		
		// Order matters: the cancel text is checked first, in any letter case, and wins even when
		// Status is 1. Only then does a Status of exactly "1" count as success, and anything else,
		// including a missing status, is a failure.
		if(this.errDesc.toLowerCase().indexOf("customer cancel transaction") >= 0){
			this.resultDelegate.onPaymentCanceled(transId, refNo, amount, remark, errDesc);
		} else if(this.status.equalsIgnoreCase("1")) {
			this.resultDelegate.onPaymentSucceeded(transId, refNo, amount, remark, authCode);
		} else {	
			this.resultDelegate.onPaymentFailed(transId, refNo, amount, remark, errDesc);
		}
		

		// When the activity is embedded in a parent, the result is set on the parent instead.
		if (getParent() == null)
			setResult(Activity.RESULT_OK, mIntent);
		else
			getParent().setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

}
