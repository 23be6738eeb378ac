/*
 * Click handler that runs the home activity's onBackPressed, so the title button acts like the
 * back key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 修改密码页面标题左按钮返回：与返回键相同。
 */
final class PasswordBackListener implements View.OnClickListener {

	final NewHomeActivity activity;

	PasswordBackListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
