/*
 * Handler for QandADetailActivity that acts only on message 1000. It stores DateFormatter's
 * current time in activity.currentTime and then has the activity refresh its time display. Other
 * codes are ignored.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Handler;
import android.os.Message;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

final class QandADetailHandler extends Handler {
    final QandADetailActivity activity;

    QandADetailHandler(QandADetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.currentTime = DateFormatter.getCurrentTime();
                activity.refreshTime();
                break;
        }
    }
}
