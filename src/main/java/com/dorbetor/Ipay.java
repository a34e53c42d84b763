package com.dorbetor;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public final class Ipay {

	public static Ipay getInstance() {
		IpayAcitivity.instance = new Ipay();
		return IpayAcitivity.instance;
	}

	public final Intent checkout(final IpayPayment ipayPayment, final Context context, final IpayResultDelegate resultDelegate) {
		Intent intent = new Intent(context, IpayAcitivity.class).putExtra("com.dorbetor.android.IPAY_PAYMENT", ipayPayment);
		intent.putExtra("com.paypal.android.RESULT_DELEGATE", (Serializable) resultDelegate);
		return intent;
	}
}
