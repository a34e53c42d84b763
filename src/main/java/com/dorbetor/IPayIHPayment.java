/*
 * Mutable, serializable set of payment request values, written through setters and read through
 * getters; no method checks, combines or converts a value, and setters accept null. Merchant,
 * order and customer fields start null, card fields start empty or zero, and currency, language
 * and country start as MYR, ISO-8859-1 and MY. The backend post address is decoded from the
 * ConnectAddress string once per instance during construction and can be overwritten afterwards.
 */
package com.dorbetor;

import com.dorbetor.constants.ConnectAddress;
import com.dorbetor.utils.IPayIHSDKAppUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

@SuppressWarnings("unused")
public class IPayIHPayment implements Serializable {
	/**
	 * Version 2 is shared with IPayIHR and IPayIHRequeryObject; Java rejects a serialized instance
	 * whose recorded version differs, so changing it stops earlier streams from loading.
	 */
	private static final long serialVersionUID = 2L;

    private String MerchantKey, MerchantCode, PaymentId, RefNo;
    private String Amount, Currency = "MYR";
    private String ProdDesc, UserName;
    private String UserEmail, UserContact;
    private String Remark;

    /* Credit Card Params */
    private String CCHolderName = "", CCNo = "";
    /**
     * CCYear has no initializer, so it starts at 0 like CCCVV and CCMonth; as ints these hold
     * numbers only, so leading zeros in a value are not kept.
     */
    private int CCCVV = 0, CCMonth = 0, CCYear;
    private String Lang = "ISO-8859-1", Country = "MY";

    /**
     * setBackendPostURL replaces this decoded value with its argument as given, so a replacement
     * address is not decoded.
     */
    private String BackendPostURL = IPayIHSDKAppUtils.base64URLDecode(ConnectAddress.getBackendPostAddr());
    private String ResponseURL = "";
    private String ActionType = "";
    private String TokenId = "";
    private String FixPaymentID = "";
    private String PromoCode = "";
    
    public String getResponseURL() {
		return ResponseURL;
	}
	public void setResponseURL(String responseURL) {
		this.ResponseURL = responseURL;
	}
	public String getActionType() {
		return ActionType;
	}
	public void setActionType(String actionType) {
		this.ActionType = actionType;
	}
	public String getTokenId() {
		return TokenId;
	}
	public void setTokenId(String tokenId) {
		this.TokenId = tokenId;
	}
	/**
	 * Accessor names spell the property fixpaymentid, and promocode below, so JavaBeans
	 * introspection reports those names rather than ones matching the fields.
	 */
	public String getFixpaymentid() {
		return FixPaymentID;
	}
	public void setFixpaymentid(String fixPaymentID) {
		this.FixPaymentID = fixPaymentID;
	}
	public String getPromocode() {
		return PromoCode;
	}
	public void setPromocode(String promoCode) {
		this.PromoCode = promoCode;
	}
    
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
	 * Declares UnsupportedEncodingException because field initializers, including the
	 * BackendPostURL decode, run inside the constructor and any checked exception they throw must
	 * be declared here.
	 */
	public IPayIHPayment() throws UnsupportedEncodingException {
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
	public String getCCHolderName() {
		return CCHolderName;
	}
	public void setCCHolderName(String CCHolderName) {
		this.CCHolderName = CCHolderName;
	}
	public String getCCNo() {
		return CCNo;
	}
	public void setCCNo(String CCNo) {
		this.CCNo = CCNo;
	}
	public int getCCCVV() {
		return CCCVV;
	}
	public void setCCCVV(int CCCVV) {
		this.CCCVV = CCCVV;
	}
	public int getCCMonth() {
		return CCMonth;
	}
	public void setCCMonth(int CCMonth) {
		this.CCMonth = CCMonth;
	}
	public int getCCYear() {
		return CCYear;
	}
	public void setCCYear(int CCYear) {
		this.CCYear = CCYear;
	}
	public String getLang() {
		return Lang;
	}
	public void setLang(String lang) {
		Lang = lang;
	}
}
