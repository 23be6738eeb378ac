/*
 * Bottom button listener: a click calls showCircle on the home activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 底部按钮圈子：显示圈子。
 */
final class NoticeClickListener implements View.OnClickListener {

    final NewHomeActivity activity;

    NoticeClickListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showCircle();
    }
}
