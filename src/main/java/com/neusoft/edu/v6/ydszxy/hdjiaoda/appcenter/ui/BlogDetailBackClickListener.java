package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

final class BlogDetailBackClickListener implements View.OnClickListener {
	final BlogDetailActivity activity;

	BlogDetailBackClickListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	/** 处理返回事件 */
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
