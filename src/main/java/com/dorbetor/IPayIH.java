/*
 * Builds the intent that opens the hosted payment screen, with the payment, the result delegate
 * and the pay method as extras.
 */
package com.dorbetor;

import android.content.Context;
import android.content.Intent;

import com.dorbetor.constants.IpayIntentMesssageKeys;

import java.io.Serializable;

public final class IPayIH {

	/**
	 * Every call creates a new instance and stores it in IPayIHActivity.ipayIh, replacing
	 * whichever instance was there before.
	 */
	public static IPayIH getInstance() {
		IPayIHActivity.ipayIh = new IPayIH();
		return IPayIHActivity.ipayIh;
	}

	public final Intent checkout(final IPayIHPayment payment, final Context context, final IPayIHResultDelegate resultDelegate, final int payMethod) {
		Intent intent = new Intent(context, IPayIHActivity.class).putExtra(IpayIntentMesssageKeys.IPAYPAYMENT, payment);
		// The cast fails with ClassCastException for a delegate that is not Serializable.
		intent.putExtra(IpayIntentMesssageKeys.PAYPAL_RESULT_DELEGATE, (Serializable) resultDelegate);
		intent.putExtra(IpayIntentMesssageKeys.IPAYMETHOD, payMethod);
		return intent;
	}
}
