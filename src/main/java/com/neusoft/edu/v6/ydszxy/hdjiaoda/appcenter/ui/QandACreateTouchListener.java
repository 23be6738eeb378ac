/*
 * Touch handler that closes the question-create panel on every touch event. It returns true, so
 * the touched view gets no further handling of it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.MotionEvent;
import android.view.View;

final class QandACreateTouchListener implements View.OnTouchListener {
    final QandACreateActivity activity;

    QandACreateTouchListener(QandACreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.closePanel();
        return true;
    }
}
