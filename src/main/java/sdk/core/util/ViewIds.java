package sdk.core.util;

import android.net.Uri;
import android.text.TextUtils;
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

	/** Whether two addresses have the same scheme, host and port. */
	public static boolean sameOrigin(String a, String b) {
		Uri x = Uri.parse(a), y = Uri.parse(b);
		return TextUtils.equals(x.getScheme(), y.getScheme()) && TextUtils.equals(x.getHost(), y.getHost()) && x.getPort() == y.getPort();
	}
}
