package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

final class BlogDetailHandler extends Handler {
	final BlogDetailActivity activity;

	BlogDetailHandler(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 消息1000：加载详情
		switch (msg.what) {
		case 1000:
			BlogDetailActivity.loadDetail(activity);
			break;
		}
	}
}
