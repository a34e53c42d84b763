/*
 * Callbacks for the outcome of a checkout. IpayAcitivity calls exactly one of them per result,
 * passing strings parsed from the page.
 */
package com.dorbetor;

public interface IpayResultDelegate {

	public void onPaymentSucceeded(final String transactionId, final String refNo, final String amount,
			final String remark, final String authCode);

	/**
	 * Also called with an empty transaction id when the request cannot be encrypted.
	 */
	public void onPaymentFailed(final String transactionId, final String refNo, final String amount, final String remark,
			final String errDesc);

	public void onPaymentCanceled(final String transactionId, final String refNo, final String amount,
			final String remark, final String errDesc);
}
