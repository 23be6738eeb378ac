/*
 * Left button of the messages page: a click calls onBackPressed on the home activity, the same
 * path as the back key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 站内信页面标题左按钮返回：与返回键相同。
 */
final class MessagesBackListener implements View.OnClickListener {

	final NewHomeActivity activity;

	MessagesBackListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
