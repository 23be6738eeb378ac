/*
 * Handles message 0 by setting the title tab and the pager to the activity's currentIndex through
 * selectPage. Any other message code is ignored.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

class BlogListHandler extends Handler {
	final BlogTabListActivity activity;

	BlogListHandler(BlogTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 消息0：标题栏的选中标签与当前页保持一致
		switch (msg.what) {
		case 0:
			BlogTabListActivity.selectPage(activity, activity.currentIndex);
			break;
		}
	}
}
