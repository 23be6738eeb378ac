/*
 * Tab-switch handler for the question list. It stores the page index in currentPage before calling
 * switchTab with it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.util.Log;
import android.widget.RadioGroup;

final class QandAListCheckListener implements RadioGroup.OnCheckedChangeListener {
    final QandAListActivity activity;

    QandAListCheckListener(QandAListActivity activity) {
        this.activity = activity;
    }
    /** 标签切换事件    */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("checkid",checkedId+"");
        // The my tab gives page 1. Any other id, including -1 when the group is cleared, falls to
        // page 0.
        if (checkedId != activity.tabBar.allTab.getId() && checkedId == activity.tabBar.myTab.getId()){
            activity.currentPage = 1;
            activity.switchTab(activity.currentPage);
        } else {
            activity.currentPage = 0;
            activity.switchTab(activity.currentPage);
        }
    }

}
