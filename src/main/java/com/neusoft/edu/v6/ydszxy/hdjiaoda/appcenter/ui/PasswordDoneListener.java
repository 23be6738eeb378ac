/*
 * Click handler that calls submit on activity.passwordView and does nothing while that view is
 * null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 修改密码标题右按钮"完成"：检查并提交密码。
 */
final class PasswordDoneListener implements View.OnClickListener {

	final NewHomeActivity activity;

	PasswordDoneListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.passwordView != null) {
			activity.passwordView.submit();
		}
	}
}
