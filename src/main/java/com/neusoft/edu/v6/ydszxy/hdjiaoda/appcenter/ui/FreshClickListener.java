/*
 * Bottom 消息 button: a click calls showHomeCover on the home activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 底部按钮消息：显示消息中心。
 */
final class FreshClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	FreshClickListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showHomeCover();
	}
}
