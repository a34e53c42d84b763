/*
 * Encrypts a request string with AES in CBC mode, under a key and IV taken from the fields, and
 * converts between byte arrays and lowercase hex text. The constructor builds the key, IV and
 * cipher once. encrypt re-initialises the cipher on every call, pads the text to whole 16-byte
 * blocks and returns the raw ciphertext, which callers turn into text with bytesToHex.
 */
package com.dorbetor;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESProcessor {
	private Cipher cipher;
	private String ivString = "a1b2c3d4e5f6g7h8";
	private String keyString = "YOUR_AES_KEY_16B";
	private IvParameterSpec iv;
	private SecretKeySpec secretKey;
	private static final int BLOCKSIZE = 16;

	public DESProcessor() {
		iv = new IvParameterSpec(ivString.getBytes());
		secretKey = new SecretKeySpec(keyString.getBytes(), "AES");

		try {
			// If this lookup throws, cipher stays null, and encrypt later fails inside its try
			// block with a wrapped exception.
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}

	}

	public final byte[] encrypt(String plainString) throws Exception {
		if (plainString == null || plainString.length() == 0) {
			throw new Exception("Empty string");
		}

		try {
			// Re-initialising resets the chain to the same IV on every call, so equal inputs
			// always give equal ciphertext.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

			// NoPadding rejects input that is not a multiple of 16 bytes, so pad must run before
			// doFinal.
			plainString = pad(plainString);

			return cipher.doFinal(plainString.getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}
	
	public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null; 
        String ret = ""; 
        for (int i = 0; i < bytes.length; i++) { 
                // Masking with 0xff maps negative bytes to 0..255, for example -1 to "ff". Values
                // below 0x10 get a leading zero, so 0x0a becomes "0a" and every byte takes two
                // characters.
                if ((bytes[i] & 0xff) < 0x10) 
                        ret += "0"; 
                ret += Integer.toHexString(bytes[i] & 0xff); 
        } 
        return ret; 
	}
	
	public static byte[] hexToBytes(String hexStr) {
		if (hexStr == null) return null; 
	    // An odd-length string drops its last character, so "abc" gives the single byte 0xab. Text
	    // that is not hex throws NumberFormatException.
	    if (hexStr.length() < 2) return null; 
	    byte[] ret = new byte[hexStr.length()/2]; 
	    for (int i = 0; i < ret.length; i++) { 
	            ret[i] = (byte)Integer.parseInt(hexStr.substring(i*2, i*2+2), 16); 
	    } 
	    return ret; 
	}
	
	private static String pad(String source) {
		// The padding always adds at least one space: 20 bytes get 12 spaces to reach 32, and
		// exactly 32 bytes get a full 16 to reach 48.
		int paddingChars = BLOCKSIZE - source.getBytes().length % BLOCKSIZE;
		for (int i = 0; i < paddingChars; i++) {
			source += ' '; // pad with spaces
		}
		return source;
	}

}
