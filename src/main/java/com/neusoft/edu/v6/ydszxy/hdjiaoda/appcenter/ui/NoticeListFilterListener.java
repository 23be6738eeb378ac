/*
 * Click handler for the home screen's notice filter button, acting on activity.noticeListView.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 通知列表标题右按钮"筛选"：筛选面板未打开时打开它，已打开时关闭（不改变筛选）。
 */
final class NoticeListFilterListener implements View.OnClickListener {

    final NewHomeActivity activity;

    NoticeListFilterListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A layout_finish view found inside noticeListView is taken to mean the panel is open.
        if (activity.noticeListView.findViewById(R.id.layout_finish) != null) {
            activity.noticeListView.applyFilter(-100, -100);
        } else {
            activity.noticeListView.showFilterPopup();
        }
    }
}
