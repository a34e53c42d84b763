/*
 * Robolectric tests for the hosted checkout screen. Each test builds the intent, launches the
 * activity with it, then calls the WebView client and the "cpjs" JavaScript interface directly,
 * standing in for the gateway page. PostRecordingWebView captures the posted address and body. The
 * static Recorder.last keeps the latest delegate callback as one space-joined line, so each
 * outcome is checked with a single string comparison.
 */
package com.dorbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androids.ipay.R;
import com.dorbetor.constants.ConnectAddress;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class IPayIHTest {

	/**
	 * Serializable because checkout casts the delegate to Serializable. The field is static so a
	 * test can read it without a reference to the instance the activity ends up calling.
	 */
	static class Recorder implements IPayIHResultDelegate, Serializable {
		static String last;

		public void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode, String ccName, String ccNo, String bankName, String country) {
			last = String.join(" ", "succeeded", transId, refNo, amount, remark, authCode, ccName, ccNo, bankName, country);
		}

		public void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc, String ccName, String ccNo, String bankName, String country) {
			last = String.join(" ", "failed", transId, refNo, amount, remark, errDesc, ccName, ccNo, bankName, country);
		}

		public void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc, String ccName, String ccNo, String bankName, String country) {
			last = String.join(" ", "canceled", transId, refNo, amount, remark, errDesc, ccName, ccNo, bankName, country);
		}

		/**
		 * Records nothing, so a requery result never changes last.
		 */
		public void onRequeryResult(String merchantCode, String refNo, String amount, String result) {
		}

		public void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount, String remark, String lang, String country) {
			last = String.join(" ", "connection", merchantCode, merchantKey, refNo, amount, remark, lang, country);
		}
	}

	/**
	 * "Shoe & Sock" and the e-mail test URL encoding: they become Shoe%20%26%20Sock and
	 * ann%40example.com in the expected fields. Pay method 0 is passed.
	 */
	private static Intent checkout() throws Exception {
		IPayIHPayment payment = new IPayIHPayment();
		payment.setMerchantCode("M1");
		payment.setMerchantKey("K1");
		payment.setPaymentId("2");
		payment.setRefNo("R1");
		payment.setAmount("1.00");
		payment.setProdDesc("Shoe & Sock");
		payment.setUserName("Ann");
		payment.setUserEmail("ann@example.com");
		payment.setUserContact("0123");
		payment.setRemark("gift");
		payment.setFixpaymentid("F1");
		payment.setPromocode("P1");
		return IPayIH.getInstance().checkout(payment, RuntimeEnvironment.getApplication(), new Recorder(), 0);
	}

	private static IPayIHActivity start() throws Exception {
		// setup runs create, start and resume, so by the time this returns the screen has already
		// posted the payment.
		return Robolectric.buildActivity(IPayIHActivity.class, checkout()).setup().get();
	}

	/** The screen's views, in the order it adds them: toolbar, progress bar, image, text, WebView. */
	private static View view(Activity activity, int index) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of the content frame is the screen's root layout; for example, index 4 gives the
		// WebView.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void checkoutGivesTheIntentForTheHostedScreen() throws Exception {
		IPayIH ipayIh = IPayIH.getInstance();
		Intent intent = ipayIh.checkout(new IPayIHPayment(), RuntimeEnvironment.getApplication(), new Recorder(), 0);
		// getInstance and the activity share one instance through the static field, so a later
		// getInstance call would break this identity.
		assertSame(ipayIh, IPayIHActivity.ipayIh);
		assertEquals(IPayIHActivity.class.getName(), intent.getComponent().getClassName());
		// Literal keys pin the extra names, so changing a constant's value makes this test fail.
		assertTrue(intent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT") instanceof IPayIHPayment);
		assertTrue(intent.getSerializableExtra("com.paypal.android.RESULT_DELEGATE") instanceof Recorder);
		assertEquals(0, intent.getIntExtra("com.dorbetor.android.IPAY_METHOD", -1));
	}

	@Test
	public void screenShowsItsViewsAndPostsTheEncryptedPayment() throws Exception {
		IPayIHActivity activity = start();
		assertTrue(activity.findViewById(R.id.iv_back).isShown());
		assertTrue(view(activity, 1) instanceof ProgressBar);
		assertEquals("Your request is in process...", ((TextView) view(activity, 3)).getText().toString());
		assertTrue(view(activity, 4) instanceof WebView);

		// The posted address is the one for country MY, the same country that appears in the
		// encrypted fields.
		assertEquals(ConnectAddress.getPaymentPOSTAddr("MY"), PostRecordingWebView.url);
		// The device fields that follow differ between hosts; AES/CBC enciphers each block of 16
		// after those before it alone, so the blocks of the payment fields can be compared.
		String fields = "MerchantCode=M1&MerchantKey=K1&PaymentId=2&RefNo=R1&Amount=1.00&Currency=MYR&ProdDesc=Shoe%20%26%20Sock"
				+ "&UserName=Ann&UserEmail=ann%40example.com&UserContact=0123&Remark=gift&Lang=ISO-8859-1&Country=MY"
				+ "&BackendURL=" + ConnectAddress.getBackendPostAddr().replace("=", "%3D") + "&ResponseURL=&CCHolderName=&CCNo=&CCCVV=0"
				+ "&CCMonth=0&CCYear=0&FixPaymentID=F1&PromoCode=P1&StoreNameStr=na&IMEIStr=na&IMSIStr=na";
		// The comparison relies on new DESProcessor() enciphering with the same key and IV each
		// time, so the same prefix gives the same leading blocks.
		String key = DESProcessor.bytesToHex(new DESProcessor().encrypt(fields));
		// Each whole 16-byte block of ASCII text is 32 hex characters. A 200-character prefix, for
		// example, gives 200/16 = 12 blocks, so 384 hex characters are compared. The partial last
		// block is left out because it mixes in the device fields.
		int wholeBlocks = fields.length() / 16 * 32;
		// The body is the fixed prefix followed by the hex cipher text.
		assertEquals("platform=android&key=" + key.substring(0, wholeBlocks),
				PostRecordingWebView.body.substring(0, "platform=android&key=".length() + wholeBlocks));
	}

	@Test
	public void progressShowsWhileThePageLoads() throws Exception {
		IPayIHActivity activity = start();
		WebView webView = (WebView) view(activity, 4);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Starting the posted address shows the progress bar (index 1). Finishing hides indices 1
		// to 3 (progress bar, image and text) but leaves the WebView shown.
		client.onPageStarted(webView, PostRecordingWebView.url, null);
		assertEquals(View.VISIBLE, view(activity, 1).getVisibility());
		client.onPageFinished(webView, PostRecordingWebView.url);
		for (int i = 1; i <= 3; i++) {
			assertEquals(View.GONE, view(activity, i).getVisibility());
		}
	}

	private static IPayIHActivity answer(String result) throws Exception {
		IPayIHActivity activity = start();
		WebView webView = (WebView) view(activity, 4);
		// Starting the posted address first marks the page as the gateway's. Without this step the
		// result below would be ignored, as anotherPageCannotReportAResult shows.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, PostRecordingWebView.url, null);
		((IPayIHActivity.IJavascriptHandler) shadowOf(webView).getJavascriptInterface("cpjs")).ActivateNextScreen(result);
		// Success, failure and cancel all finish with RESULT_OK; the outcome reaches the caller
		// only through the delegate.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void resultReachesTheDelegate() throws Exception {
		// The card and bank fields are appended only in the hosted screen's result format.
		String card = ";CCName:Ann;CCNo:4111;S_bankname:Bank;S_country:MY";
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;AuthCode:A7;Status:1" + card);
		assertEquals("succeeded T9 R1 1.00 gift A7 Ann 4111 Bank MY", Recorder.last);
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;Status:0;ErrDesc:Declined" + card);
		assertEquals("failed T9 R1 1.00 gift Declined Ann 4111 Bank MY", Recorder.last);
		// Status:0 with ErrDesc "Customer Cancel Transaction" goes to onPaymentCanceled, while the
		// earlier Status:0 with "Declined" went to onPaymentFailed.
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;Status:0;ErrDesc:Customer Cancel Transaction" + card);
		assertEquals("canceled T9 R1 1.00 gift Customer Cancel Transaction Ann 4111 Bank MY", Recorder.last);
	}

	@Test
	public void anotherPageCannotReportAResult() throws Exception {
		IPayIHActivity activity = start();
		WebView webView = (WebView) view(activity, 4);
		// A start on another origin clears the gateway flag.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.com/pay", null);
		// Cleared because an earlier test may have left a value here.
		Recorder.last = null;
		((IPayIHActivity.IJavascriptHandler) shadowOf(webView).getJavascriptInterface("cpjs")).ActivateNextScreen("RefNo:R1;Status:1");
		assertNull(Recorder.last);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pageThatFailsToLoadIsAConnectionError() throws Exception {
		IPayIHActivity activity = start();
		WebView webView = (WebView) view(activity, 4);
		// The delegate receives merchant code, key, ref number, amount and remark from the
		// payment, plus the language and country the screen supplies, and the screen then finishes
		// with RESULT_OK.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PostRecordingWebView.url);
		assertEquals("connection M1 K1 R1 1.00 gift ISO-8859-1 MY", Recorder.last);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenWithoutPaymentSaysSo() {
		// No intent, so no payment extra. The screen shows a dialog with the msg_transition_empty
		// text and an OK button instead of posting.
		Robolectric.buildActivity(IPayIHActivity.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_transition_empty), shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		IPayIHActivity activity = start();
		// The toolbar's back icon finishes the screen without calling the delegate.
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
