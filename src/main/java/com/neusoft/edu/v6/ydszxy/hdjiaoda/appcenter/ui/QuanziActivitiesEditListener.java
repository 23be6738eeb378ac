/*
 * Opens the circle-activity modify screen from the detail screen, passing the loaded detail's JSON
 * text, the user type and the circle id as extras.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

/**
 * 圈子活动详情的“修改”：带着详情的 JSON 打开修改页面，返回后重新载入。
 */
final class QuanziActivitiesEditListener implements View.OnClickListener {
	final QuanziActivitiesDetailActivity activity;

	QuanziActivitiesEditListener(QuanziActivitiesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, QuanziActivitiesModifyActivity.class);
		intent.putExtra("activity_json", activity.activityDetail.json.toString());
		intent.putExtra("get_user_type", activity.userType);
		intent.putExtra("circle_id", activity.circleId);
		// The detail screen's result handling must match request code 100001 to reload the detail
		// after editing.
		activity.startActivityForResult(intent, 100001);
	}
}
