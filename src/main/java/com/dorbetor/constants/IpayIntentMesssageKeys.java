package com.dorbetor.constants;

/**
 * Intent extra keys. Sender and receiver must use the identical string, so changing a value breaks
 * existing lookups.
 */
public class IpayIntentMesssageKeys {
	
	/** Intent message key to obtain the result delegate */
	public static final String PAYPAL_RESULT_DELEGATE = "com.paypal.android.RESULT_DELEGATE";
	
	/** Intent message key to obtain the payment.  */
	public static final String IPAYPAYMENT = "com.dorbetor.android.IPAY_PAYMENT";
	
	/** Intent message key to obtain the pay method.  */
	public static final String IPAYMETHOD = "com.dorbetor.android.IPAY_METHOD";
	
}
