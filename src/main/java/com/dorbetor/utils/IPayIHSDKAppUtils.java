/*
 * base64URLDecode returns its argument unchanged and never throws, though callers must still
 * handle the declared UnsupportedEncodingException.
 */
package com.dorbetor.utils;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in: the addresses in ConnectAddress are hidden in Base64, and this project decodes none
 * of its hidden strings, so base64URLDecode returns its argument as given.
 */
public class IPayIHSDKAppUtils {

	public static String base64URLDecode(String encoded) throws UnsupportedEncodingException {
		return encoded;
	}
}
