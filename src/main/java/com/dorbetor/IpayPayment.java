/*
 * Serializable holder for one payment request, passed to IpayAcitivity as an Intent extra. Each
 * getter supplies one of the form fields that the activity encrypts and posts. Currency, Lang and
 * Country start at "MYR", "ISO-8859-1" and "MY", and every other field starts null.
 */
package com.dorbetor;

import java.io.Serializable;

/**
 * Because the object travels inside an Intent, every field must stay a serializable type.
 */
public class IpayPayment implements Serializable {
	/**
	 * The key is sent inside the encrypted request along with the other fields.
	 */
	private String merchantKey;
	private String merchantCode;
	private String paymentId;
	/**
	 * refNo, amount and remark are also passed to onPaymentFailed when the request cannot be
	 * encrypted. After the page answers, handleResult reports the page's own values instead.
	 */
	private String refNo;
	/**
	 * The amount is a string and is posted exactly as set, with no formatting or number check.
	 */
	private String amount;
	private String currency = "MYR";
	private String prodDesc;
	private String userName;
	private String userEmail;
	private String userContact;
	private String remark;
	/**
	 * Lang is sent as the Lang form field unchanged.
	 */
	private String lang = "ISO-8859-1" ;
	private String country = "MY";
	
	public String getCountry() {
		return country;
	}

	/**
	 * A null country is still appended to the request, through the same Uri.encode call as every
	 * other field.
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProdDesc() {
		return prodDesc;
	}

	public void setProdDesc(String prodDesc) {
		this.prodDesc = prodDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserContact() {
		return userContact;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
}
