/*
 * Holds string constants for building name=value strings joined by '&': each request constant is a
 * field name with its '=' and, except for the first field, a leading '&', so a request string is
 * the concatenation of constant, value, constant, value. MerchantCode= opens the payment string
 * and TransId= opens the refund string, since neither has a leading '&'. The constants add no
 * encoding, so values must be encoded where they are appended. The lowercase keys and the two
 * status words at the end are bare names with no separators.
 */
package com.dorbetor.constants;

/**
 * File Name: ParameterConstants.java
 *
 */
public class ParameterConstants {

    /**
     * Example: MERCHANT_CODE + "M01" + AMOUNT + "1.00" gives MerchantCode=M01&Amount=1.00; putting
     * any other constant first would start the string with '&'.
     */
    public static final String MERCHANT_CODE = "MerchantCode=";
    public static final String MERCHANT_KEY = "&MerchantKey=";
    public static final String PAYMENT_ID = "&PaymentId=";
    public static final String REF_NO = "&RefNo=";
    public static final String AMOUNT = "&Amount=";
    public static final String CURRENCY = "&Currency=";
    public static final String PROD_DESC = "&ProdDesc=";
    public static final String USER_NAME = "&UserName=";
    public static final String USER_EMAIL = "&UserEmail=";
    public static final String USER_CONTACT = "&UserContact=";
    public static final String RE_MARK = "&Remark=";
    
    /* Credit Card Params */
    public static final String CC_HOLDER_NAME = "&CCHolderName=";
    public static final String CC_NO = "&CCNo=";
    public static final String CCC_VV = "&CCCVV=";
    public static final String CC_MONTH = "&CCMonth=";
    public static final String CC_YEAR = "&CCYear=";
    
    /**
	 * @description: language used at iPay Payment Processing Pages
	 */
	public static final String LANG = "&Lang=";
    public static final String COUNTRY = "&Country=";
    
    /**
     * These carry addresses, whose own ':', '/', '?' and '&' characters would split or corrupt the
     * pairs unless the value is encoded first.
     */
    public static final String BACKEND_URL = "&BackendURL=";
    public static final String RESPONSE_URL = "&ResponseURL=";
    public static final String ACTION_TYPE = "&ActionType=";
    public static final String TOKEN_ID = "&TokenId=";
	/**
	 * @description: for Qr code payment use
	 */   
	public static final String XFIELD_1 = "&xfield1=";
	public static final String XFIELD_2 = "&xfield2=";
	public static final String XFIELD_3 = "&xfield3=";
	public static final String XFIELD_4 = "&xfield4=";
	public static final String XFIELD_5 = "&xfield5=";
	public static final String BAR_CODE_NO = "&BarcodeNo=";
	public static final String TerminalID = "&TerminalID=";
	
	public static final String ENV = "&env=";
	public static final String STORE_NAME = "&StoreNameStr=";
	public static final String IMEI = "&IMEIStr=";
	public static final String IMSI = "&IMSIStr=";
	public static final String ANDROID_ID = "&ANDROIDIDStr=";
	public static final String SERIAL1 = "&Serial1Str=";
	public static final String SERIAL2 = "&Serial2Str=";
	public static final String MAC = "&MACStr=";
	public static final String LINE1 = "&Line1Str=";
	public static final String SIM_SERIAL = "&SimSerialStr=";
	
	public static final String PNAME = "&pname=";
	public static final String PVCODE = "&pvcode=";
	public static final String PVNAME = "&pvname=";
	
	/**
	 * params for refund API
	 */
	public static final String TRANS_ID = "TransId=";
	/**
	 * Refund prefixes follow TransId=, for example TransId=T1&RefundAmount=1.00.
	 */
	public static final String REFUND_AMOUNT = "&RefundAmount=";
	public static final String REFUND_REASON = "&RefundReason=";
	public static final String CCTRANS_ID = "&CCTransId=";

    /**
     * Result keys and values
     */
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ALIPAY_TRANS_ID = "alipay_trans_id";
    public static final String KEY_EXCHANGE_RATE = "exchange_rate";
    public static final String KEY_PARTNER_REFUND_ID = "partner_refund_id";
    public static final String KEY_PARTNER_TRANS_ID = "partner_trans_id";
    public static final String KEY_REFUND_AMOUNT = "refund_amount";
    public static final String KEY_CURRENCY = "currency";
    public static final String KEY_REFUND_AMOUNT_CNY = "refund_amount_cny";
    public static final String KEY_OUT_TRADE_NO = "out_trade_no";
    public static final String KEY_RETRY_FLAG = "retry_flag";

    /**
     * Status words are uppercase, so an exact, case-sensitive equals against a result value
     * matches only uppercase input.
     */
    public static final String VALUE_FAILED = "FAILED";
    public static final String VALUE_SUCCESS = "SUCCESS";
	
}
