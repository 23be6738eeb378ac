/*
 * Click handler that opens ActivitiesModifyActivity for the activity shown on
 * ActivitiesDetailActivity. It passes the loaded detail JSON as text under "activity_json" and
 * starts the screen for a result.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

// 修改编辑事件
final class ActivitiesDetailEditListener implements View.OnClickListener {
    final ActivitiesDetailActivity activity;

    ActivitiesDetailEditListener(ActivitiesDetailActivity activity) {
        this.activity = activity;
    }
    /** 处理修改编辑事件  */
        @Override
        public final void onClick(View view) {
                // 启动活动修改页面
                Intent intent = new Intent();
                // 页面跳转到活动修改页面
                intent.setClass(activity, ActivitiesModifyActivity.class);
                // 获取活动详细的json
                intent.putExtra("activity_json", activity.activityDetail.json.toString());
                // toString is called on activity.activityDetail.json directly, so the detail must
                // be loaded before the button can be clicked.
                activity.startActivityForResult(intent, 100001);
        }
}
