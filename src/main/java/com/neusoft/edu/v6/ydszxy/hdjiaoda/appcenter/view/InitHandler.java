/*
 * Handler that runs the notice list's first load: on message 10000 it shows a progress dialog,
 * fetches page one and starts the filter-option task with the user's token and id.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.os.Handler;
import android.os.Message;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.NoticeFilterTask;

final class InitHandler extends Handler {

    final NoticeListView owner;

    InitHandler(final NoticeListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10000) {
            owner.activity.showProgressDialog();
            owner.loadNotices(true);
            new NoticeFilterTask().execute(owner.activity, owner, owner.userInfo.token, owner.userInfo.userId);
        }
    }
}
