/*
 * Click handler that calls showNoticeList on the home activity it was built with; the clicked view
 * is not used.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 底部按钮通知：显示通知列表。
 */
final class NoticeNewClickListener implements View.OnClickListener {

    final NewHomeActivity activity;

    NoticeNewClickListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showNoticeList();
    }
}
