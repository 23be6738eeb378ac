/*
 * Bottom settings button: a click calls showSettings on the home activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 底部按钮设置：显示设置。
 */
final class MoreClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	MoreClickListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showSettings();
	}
}
