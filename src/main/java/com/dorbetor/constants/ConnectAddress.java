/*
 * Supplies fixed, encoded server address strings; each method returns the same constant on every
 * call, and the payment classes decode the backend one with IPayIHSDKAppUtils.base64URLDecode.
 */
package com.dorbetor.constants;

/**
 * File Name: ConnectAddress.java
 *
 */
public class ConnectAddress {
	
		public static final boolean IS_CLONED_SERVER = false;

    /**
     * The country argument is not read.
     */
    public static String getPaymentPOSTAddr(String country) {
            return "aHR0cHM6Ly91YXQtbW9iaWxlLXBheW1lbnQuaXBheTg4LmNvbTo4MjQzL1BheW1lbnRHYXRld2F5L2lwYXlfbW9iaWxlX2luLmpzcA==";
    }

    public static String getEWalletAddr() {
            return "aHR0cHM6Ly9tb2JpbGUtc3ZyMi5pcGF5ODguY29tOjgyNDMvSVBheU1vYmlsZVBheW1lbnRHYXRld2F5L2lwYXlfZXdhbGxldC5qc3A=";
    }
    
    public static String getBackendPostAddr() {
            return "aHR0cHM6Ly91YXQtbW9iaWxlLXBheW1lbnQuaXBheTg4LmNvbTo4MjQzL1BheW1lbnRHYXRld2F5L2lwYXlfYmFja2VuZF9wb3N0LmpzcA==";
    }
    
}
