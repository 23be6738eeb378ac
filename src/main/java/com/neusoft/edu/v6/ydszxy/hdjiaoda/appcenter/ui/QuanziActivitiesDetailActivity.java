/*
 * Plugs circle-specific parts into the activity detail screen. readExtras takes the circle id and
 * the user type, startLoad requests the detail with them, and the edit and delete actions use
 * circle classes along with the user type.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ActivityDeleteTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuanziActivityDetailTask;

/**
 * 圈子活动详情。启动参数：resource_id、name、type、activity_user_id、circle_id、get_user_type。
 * 按用户类型取单位或群组活动详情；发起人可以修改（QuanziActivitiesModifyActivity）和删除
 * （deleteActivity，删除后以 RESULT_OK 关闭）。
 */
public class QuanziActivitiesDetailActivity extends ActivitiesDetailActivity {

	String circleId;
	String userType;

	@Override
	void readExtras(Intent intent) {
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
		String name = intent.getStringExtra("name");
		// The passed name serves as the title until showTitle replaces it with the loaded item's
		// name. A null name on the loaded item keeps the current title.
		titleBar.setTitleText(name != null ? name : "活动详情");
	}

	@Override
	void startLoad() {
		new QuanziActivityDetailTask().execute(this, resourceId, userType, user.userId, user.token,
				activityUserId);
	}

	/** 圈子活动的标题是活动名，修改后随之更新 */
	@Override
	void showTitle(ActivityItem item) {
		if (item.name != null) {
			titleBar.setTitleText(item.name);
		}
	}

	@Override
	View.OnClickListener editListener() {
		return new QuanziActivitiesEditListener(this);
	}

	/** 删除 */
	@Override
	public void onClick(View view) {
		showProgressDialog();
		new ActivityDeleteTask().execute(this, resourceId, user, userType);
	}
}
