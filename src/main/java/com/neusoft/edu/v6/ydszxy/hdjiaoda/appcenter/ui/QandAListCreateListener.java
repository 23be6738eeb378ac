/*
 * Click handler on the question list that opens QandACreateActivity for a result with request code
 * 100001. No extras are passed, so the create screen starts empty.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

final class QandAListCreateListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListCreateListener(QandAListActivity activity) {
        this.activity = activity;
    }
    /** 页面跳转到创建页面   */
        @Override
        public final void onClick(View v) {
                // 创建问题详细发送页面
                Intent intent = new Intent();
                intent.setClass(activity, QandACreateActivity.class);
                activity.startActivityForResult(intent, 100001);
        }
}
