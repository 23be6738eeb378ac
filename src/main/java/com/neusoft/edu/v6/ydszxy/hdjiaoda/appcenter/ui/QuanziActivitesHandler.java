/*
 * Handler for QuanziActivitesListActivity. On message 10000 it shows the progress dialog first and
 * then reloads through loadData. Other codes only reach the base Handler, whose handleMessage does
 * nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

final class QuanziActivitesHandler extends Handler {
    final QuanziActivitesListActivity activity;

    QuanziActivitesHandler(QuanziActivitesListActivity activity) {
        this.activity = activity;
    }
    /** 显示进度窗口并重新加载   */
        @Override
        public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10000) {
                        activity.showProgressDialog();
                        activity.loadData();
                }
        }
}
