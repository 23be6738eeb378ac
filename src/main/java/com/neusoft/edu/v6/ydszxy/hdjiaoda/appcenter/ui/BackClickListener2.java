package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 顶部返回按钮：与系统返回键相同。
 */
final class BackClickListener2 implements View.OnClickListener {
	final QuanziDetailMainActivity activity;

	BackClickListener2(QuanziDetailMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
