/*
 * Callbacks the payment activity uses to hand the outcome back to the merchant app; each reported
 * payment ends in one of them.
 */
package com.dorbetor;

public interface IPayIHResultDelegate{
// callback interface definition

  public void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode, String ccName, String ccNo, String bankName, String country);

  /**
   * Also called when the request can't be encrypted, with an empty transId and empty card fields.
   */
  public void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc, String ccName, String ccNo, String bankName, String country);

  public void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc, String ccName, String ccNo, String bankName, String country);

  public void onRequeryResult(String merchantCode, String refNo, String amount, String result);
  
  public void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount, String remark, String lang, String country);

}
