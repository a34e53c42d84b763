/*
 * Tests for the older checkout path, Ipay with IpayAcitivity. It takes no pay method, reports
 * through a five-field delegate, and posts only the payment fields, so the whole encrypted body
 * can be compared. It also checks that DESProcessor pads short text and rejects empty text.
 */
package com.dorbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class IpayTest {

	/**
	 * Serializable for the same reason as the hosted test's delegate. Every callback overwrites
	 * last, so each check must follow the answer it tests.
	 */
	static class Recorder implements IpayResultDelegate, Serializable {
		static String last;

		public void onPaymentSucceeded(String transactionId, String refNo, String amount, String remark, String authCode) {
			last = String.join(" ", "succeeded", transactionId, refNo, amount, remark, authCode);
		}

		public void onPaymentFailed(String transactionId, String refNo, String amount, String remark, String errDesc) {
			last = String.join(" ", "failed", transactionId, refNo, amount, remark, errDesc);
		}

		public void onPaymentCanceled(String transactionId, String refNo, String amount, String remark, String errDesc) {
			last = String.join(" ", "canceled", transactionId, refNo, amount, remark, errDesc);
		}
	}

	private static IpayPayment payment() {
		IpayPayment payment = new IpayPayment();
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
		return payment;
	}

	private static Intent checkout() {
		// Uses the three-argument checkout, which has no pay method.
		return Ipay.getInstance().checkout(payment(), RuntimeEnvironment.getApplication(), new Recorder());
	}

	@Test
	public void checkoutGivesTheIntentForTheCheckoutScreen() {
		Intent intent = checkout();
		assertEquals(IpayAcitivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("R1", ((IpayPayment) intent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT")).getRefNo());
		assertTrue(intent.getSerializableExtra("com.paypal.android.RESULT_DELEGATE") instanceof Recorder);
	}

	@Test
	public void screenPostsTheEncryptedPayment() throws Exception {
		Robolectric.buildActivity(IpayAcitivity.class, checkout()).setup();
		String fields = "MerchantCode=M1&MerchantKey=K1&PaymentId=2&RefNo=R1&Amount=1.00&Currency=MYR&ProdDesc=Shoe%20%26%20Sock"
				+ "&UserName=Ann&UserEmail=ann%40example.com&UserContact=0123&Remark=gift&Lang=ISO-8859-1&Country=MY";
		// Only the scheme of the posted address is checked.
		assertTrue(PostRecordingWebView.url.startsWith("https://"));
		assertEquals("platform=android&key=" + DESProcessor.bytesToHex(new DESProcessor().encrypt(fields)), PostRecordingWebView.body);
	}

	private static IpayAcitivity answer(String result) {
		IpayAcitivity activity = Robolectric.buildActivity(IpayAcitivity.class, checkout()).setup().get();
		// The test relies on the WebView carrying view id 1 on this screen.
		WebView webView = (WebView) activity.findViewById(1);
		// Marks the posted page as the gateway's so the result is accepted.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, PostRecordingWebView.url, null);
		((IpayAcitivity.IJavascriptHandler) shadowOf(webView).getJavascriptInterface("cpjs")).ActivateNextScreen(result);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void resultReachesTheDelegate() {
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;AuthCode:A7;Status:1");
		assertEquals("succeeded T9 R1 1.00 gift A7", Recorder.last);
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;Status:0;ErrDesc:Declined");
		assertEquals("failed T9 R1 1.00 gift Declined", Recorder.last);
		answer("RefNo:R1;Amount:1.00;Remark:gift;TransId:T9;Status:0;ErrDesc:Customer Cancel Transaction");
		assertEquals("canceled T9 R1 1.00 gift Customer Cancel Transaction", Recorder.last);
	}

	@Test
	public void anotherPageCannotReportAResult() {
		IpayAcitivity activity = Robolectric.buildActivity(IpayAcitivity.class, checkout()).setup().get();
		WebView webView = (WebView) activity.findViewById(1);
		// A page of another origin clears the flag, so the result is dropped, nothing is recorded
		// and the screen stays open.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.com/pay", null);
		Recorder.last = null;
		((IpayAcitivity.IJavascriptHandler) shadowOf(webView).getJavascriptInterface("cpjs")).ActivateNextScreen("RefNo:R1;Status:1");
		assertNull(Recorder.last);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void encryptionPadsTheBytesAndRefusesEmptyText() throws Exception {
		// Whether "José" is taken as 4 or 5 bytes, padding brings it to one 16-byte block.
		assertEquals(16, new DESProcessor().encrypt("Jos\u00e9").length);
		// Empty text throws an exception with the message "Empty string" instead of producing a
		// padding-only block.
		assertEquals("Empty string", assertThrows(Exception.class, () -> new DESProcessor().encrypt("")).getMessage());
	}
}
