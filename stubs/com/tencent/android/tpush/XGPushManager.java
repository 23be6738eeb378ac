// Stand-in for the Tencent XG push SDK's manager (com.tencent.android.tpush.XGPushManager):
// the SDK is not to be had; registering and tagging do nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, String account) {
	}

	public static void setTag(Context context, String tag) {
	}
}
