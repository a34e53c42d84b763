package sdk.core.util;

import android.net.Uri;
import android.text.TextUtils;

public class Urls {

	/** Whether two addresses have the same scheme, host and port. */
	public static boolean sameOrigin(String a, String b) {
		Uri x = Uri.parse(a), y = Uri.parse(b);
		return TextUtils.equals(x.getScheme(), y.getScheme()) && TextUtils.equals(x.getHost(), y.getHost()) && x.getPort() == y.getPort();
	}
}
