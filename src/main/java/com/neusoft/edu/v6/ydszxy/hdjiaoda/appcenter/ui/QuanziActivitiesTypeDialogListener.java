/*
 * Click handler on QuanziActivitesListActivity that asks for the activity type in a single-choice
 * dialog with an offline and an online entry. Picking one goes to
 * QuanziActivitiesTypeChoiceListener; the cancel button has no listener and only closes the
 * dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;

final class QuanziActivitiesTypeDialogListener implements View.OnClickListener {
    final QuanziActivitesListActivity activity;

    QuanziActivitiesTypeDialogListener(QuanziActivitesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] items = { "线下活动", "线上活动" };
        new AlertDialog.Builder(activity)
                .setTitle("请选择活动类型")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(items, 0,
                        new QuanziActivitiesTypeChoiceListener(this))
                .setNegativeButton("取消", null).show();
    }

}
