/*
 * On any message, whatever its what, reloads MyAppsGridView's stored apps on this handler's
 * thread.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.os.Handler;
import android.os.Message;

/**
 * 列表动态更新：收到消息时重新读取本地应用。
 */
final class AppGridHandler extends Handler {

	final MyAppsGridView parent;

	AppGridHandler(MyAppsGridView parent) {
		this.parent = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		parent.loadLocalApps();
	}
}
