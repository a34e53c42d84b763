package com.dorbetor;

import java.io.Serializable;

public class IPayIHR implements Serializable{
	public static final long serialVersionUID = 2L;
	
	public String MerchantCode;
	public String Amount;
	public String RefNo;
  	
	public IPayIHR(){}
  	
    public String getMerchantCode() { return MerchantCode; }
    public void setMerchantCode(String value) { MerchantCode = value; }
    
    public String getAmount() { return Amount; }
    public void setAmount(String value) { Amount = value; }
    
    public String getRefNo() { return RefNo; }
    public void setRefNo(String value) { RefNo = value; }
}
