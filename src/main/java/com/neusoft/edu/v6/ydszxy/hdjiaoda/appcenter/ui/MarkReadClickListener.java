/*
 * Title-bar right button of the message center: a click calls loadCurrentTab on the activity's
 * homeCoverView.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 消息中心标题右按钮标为已读：把当前标签页的提醒标为已读。
 */
final class MarkReadClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	MarkReadClickListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.homeCoverView.loadCurrentTab();
	}
}
