package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 标题栏返回按钮：与系统返回键相同。
 */
final class TitleBarListener2 implements View.OnClickListener {
	final QuanziDetailMainActivity activity;

	TitleBarListener2(QuanziDetailMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
