/*
 * Back-button click handler for QuanziActivitesListActivity. It calls onBackPressed, so a tap acts
 * like the hardware back key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

final class QuanziActivitesBackListener implements View.OnClickListener {
    final QuanziActivitesListActivity activity;
    QuanziActivitesBackListener(QuanziActivitesListActivity activity) {
        this.activity = activity;
    }
    /** 处理返回事件   */
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
