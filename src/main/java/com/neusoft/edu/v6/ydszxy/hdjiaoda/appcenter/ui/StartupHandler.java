/*
 * Handler for the home activity's startup work. Message 10000 runs initLocalApps, and the message
 * is skipped once the activity is finishing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 启动后的工作：消息 10000 同步本地内置应用。
 */
final class StartupHandler extends Handler {

	final NewHomeActivity activity;

	StartupHandler(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000 && !activity.isFinishing()) {
			activity.initLocalApps();
		}
	}
}
