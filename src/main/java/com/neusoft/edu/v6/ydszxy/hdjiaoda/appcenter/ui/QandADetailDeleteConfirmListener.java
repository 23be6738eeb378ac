/*
 * Positive-button handler of the delete confirmation dialog. It starts a QandADeleteTask with the
 * detail activity, the question's resourceId and the current user's id. It then shows the
 * activity's progress dialog while the task runs.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandADeleteTask;

final class QandADetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final QandADetailDeleteListener owner;

    QandADetailDeleteConfirmListener(QandADetailDeleteListener owner) {
        this.owner = owner;
    }


    /** 确认删除 */
    @Override
    public final void onClick(DialogInterface dialog, int valId) {
        // 提交删除任务
        new QandADeleteTask().execute(owner.activity, 
                owner.activity.resourceId, 
                owner.activity.userInfo.userId);
        // 显示进度窗口
        owner.activity.showProgressDialog(false);
    }
}
