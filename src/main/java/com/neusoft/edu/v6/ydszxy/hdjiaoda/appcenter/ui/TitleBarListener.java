package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 标题栏返回按钮：与系统返回键相同。
 */
final class TitleBarListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;

	TitleBarListener(QuanziDetailFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
