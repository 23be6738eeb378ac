package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 通知列表标题右按钮"筛选"：打开通知筛选（栏目和类型已读取时）。
 */
final class NoticeListBackListener implements View.OnClickListener {

	final NewHomeActivity activity;

	NoticeListBackListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication app = (MyApplication) activity.getApplication();
		if (activity.noticeListView != null && app.getNoticeCategories() != null
				&& app.getNoticeCategories().size() > 0 && app.getNoticeTypes() != null
				&& app.getNoticeTypes().size() > 0) {
			activity.noticeListView.showFilterPopup();
		}
	}
}
