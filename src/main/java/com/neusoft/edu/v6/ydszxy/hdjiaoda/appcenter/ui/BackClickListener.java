package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 顶部返回按钮：与系统返回键相同。
 */
final class BackClickListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;

	BackClickListener(QuanziDetailFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
