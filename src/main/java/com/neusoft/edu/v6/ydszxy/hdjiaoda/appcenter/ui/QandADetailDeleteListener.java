/*
 * Delete-button handler for QandADetailActivity. A click only opens a confirmation dialog. "Yes"
 * goes to QandADetailDeleteConfirmListener and "no" to QandADetailDeleteCancelListener; both get
 * this listener as owner and reach the activity through its activity field.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class QandADetailDeleteListener implements View.OnClickListener {
    final QandADetailActivity activity;

    QandADetailDeleteListener(QandADetailActivity activity) {
        this.activity = activity;
    }
    
    /** 处理删除事件   */
    @Override
    public final void onClick(View v) {
        // 弹出提示框
        new AlertDialog.Builder(activity)
                .setTitle("确认是否删除该你问我答吗？")
                .setPositiveButton(R.string.yes, new QandADetailDeleteConfirmListener(this))
                .setNegativeButton(R.string.no, new QandADetailDeleteCancelListener(this)).create()
                .show();
    }
}
