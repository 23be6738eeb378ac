// Stand-in for the Tencent XG push SDK's configuration class (com.tencent.android.tpush.XGPushConfig):
// the SDK is not to be had; this one registers nothing anywhere.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean enable) {
	}

	/** No device token is ever issued here: an empty one. */
	public static String getToken(Context context) {
		return "";
	}
}
