/*
 * Serializable holder for a merchant code, amount and reference number, all kept as strings
 * exactly as set; none has a default, so each reads null until its setter is called.
 */
package com.dorbetor;

import java.io.Serializable;

public class IPayIHR implements Serializable {
	private static final long serialVersionUID = 2L;
	private String MerchantCode;
	private String Amount;
	private String RefNo;

	public String getMerchantCode() {
		return MerchantCode;
	}
	public void setMerchantCode(String merchantCode) {
		MerchantCode = merchantCode;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getRefNo() {
		return RefNo;
	}
	public void setRefNo(String refNo) {
		RefNo = refNo;
	}
}
