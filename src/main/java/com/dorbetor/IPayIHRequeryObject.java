/*
 * Serializable set of merchant, order, customer and locale fields, filled and read through plain
 * getters and setters with no checks or conversion. It carries a subset of IPayIHPayment's fields,
 * with no card, token or response fields, and the same defaults of MYR currency, an ISO-8859-1
 * Lang and MY country. Its backend post address is likewise decoded from the ConnectAddress string
 * while each instance is built.
 */
package com.dorbetor;

import com.dorbetor.constants.ConnectAddress;
import com.dorbetor.utils.IPayIHSDKAppUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class IPayIHRequeryObject implements Serializable {
	private static final long serialVersionUID = 2L;
	private String MerchantKey, MerchantCode, PaymentId, RefNo;
	private String Amount, Currency = "MYR";
	private String ProdDesc, UserName;
	private String UserEmail, UserContact;
	private String Remark;

	private String Lang = "ISO-8859-1", Country = "MY";

	/**
	 * Set from the decoded ConnectAddress string as each instance is constructed;
	 * setBackendPostURL stores its argument as given, with no decoding.
	 */
	private String BackendPostURL = IPayIHSDKAppUtils.base64URLDecode(ConnectAddress.getBackendPostAddr());

	public String getBackendPostURL() 
	{
		return BackendPostURL;
	}
	public void setBackendPostURL(String backendPostURL) {
		this.BackendPostURL = backendPostURL;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		this.Country = country;
	}
	/**
	 * Declares UnsupportedEncodingException because instance field initializers, including the
	 * BackendPostURL decode, run inside the constructor, so a checked exception they throw
	 * surfaces here.
	 */
	public IPayIHRequeryObject() throws UnsupportedEncodingException {

	}
	public String getMerchantKey() {
		return MerchantKey;
	}
	public void setMerchantKey(String merchantKey) {
		MerchantKey = merchantKey;
	}
	public String getMerchantCode() {
		return MerchantCode;
	}
	public void setMerchantCode(String merchantCode) {
		MerchantCode = merchantCode;
	}
	public String getPaymentId() {
		return PaymentId;
	}
	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}
	public String getRefNo() {
		return RefNo;
	}
	public void setRefNo(String refNo) {
		RefNo = refNo;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getProdDesc() {
		return ProdDesc;
	}
	public void setProdDesc(String prodDesc) {
		ProdDesc = prodDesc;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserEmail() {
		return UserEmail;
	}
	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}
	public String getUserContact() {
		return UserContact;
	}
	public void setUserContact(String userContact) {
		UserContact = userContact;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getLang() {
		return Lang;
	}
	public void setLang(String lang) {
		Lang = lang;
	}
}
