package sdk.core;

import com.dorbetor.DESProcessor;

/** The request's encryption (wrap) and hex text (encode), as DESProcessor does them. */
public class PayloadEncoder extends DESProcessor {

	public final byte[] wrap(String plainString) throws Exception {
		return encrypt(plainString);
	}

	public static String encode(byte[] bytes) {
		return bytesToHex(bytes);
	}
}
