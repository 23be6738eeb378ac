/*
 * Handler that redraws the question list for every message, whatever its code, by calling
 * switchTab with the activity's current page.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

final class QandAListHandler extends Handler {
    final QandAListActivity activity;

    QandAListHandler(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.switchTab(activity.currentPage);
    }
}
