package sdk.core.util;

import android.view.View;

import com.dorbetor.utils.IPayIHSDKAppUtils;

import java.io.UnsupportedEncodingException;

public class ViewIds {

	public static int generateViewId() {
		return View.generateViewId();
	}

	/** Turns an address from ConnectAddress into the URL to post to. */
	public static String toEncodedUrl(String address) throws UnsupportedEncodingException {
		return IPayIHSDKAppUtils.base64URLDecode(address);
	}
}
