/*
 * Click handler that sends the circle page's back buttons through onBackPressed, so they behave
 * exactly like the system back key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 顶部和标题栏的返回按钮：与系统返回键相同。
 */
final class QuanziDetailMainBackListener implements View.OnClickListener {
	final QuanziDetailMainActivity activity;

	QuanziDetailMainBackListener(QuanziDetailMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
