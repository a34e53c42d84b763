/*
 * Entry point for callers: getInstance stores a new Ipay in IpayAcitivity's static field, and
 * checkout builds the Intent that starts IpayAcitivity with the payment and the result delegate as
 * extras.
 */
package com.dorbetor;

import android.content.Context;
import android.content.Intent;

import com.dorbetor.constants.IpayIntentMesssageKeys;

import java.io.Serializable;

public final class Ipay {

	public static Ipay getInstance() {
		IpayAcitivity.instance = new Ipay();
		return IpayAcitivity.instance;
	}

	public final Intent checkout(final IpayPayment ipayPayment, final Context context, final IpayResultDelegate resultDelegate) {
		Intent intent = new Intent(context, IpayAcitivity.class).putExtra(IpayIntentMesssageKeys.IPAYPAYMENT, ipayPayment);
		// The cast throws ClassCastException unless the delegate implements Serializable.
		intent.putExtra(IpayIntentMesssageKeys.PAYPAL_RESULT_DELEGATE, (Serializable) resultDelegate);
		return intent;
	}
}
