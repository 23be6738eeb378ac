/*
 * Makes the detail screen's title-bar back button call onBackPressed, the same as the system back
 * key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

final class BlogPersonalDetailBackClickListener implements View.OnClickListener {
	final BlogPersonalDetailActivity activity;

	BlogPersonalDetailBackClickListener(BlogPersonalDetailActivity activity) {
		this.activity = activity;
	}

	/** 处理返回事件 */
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
