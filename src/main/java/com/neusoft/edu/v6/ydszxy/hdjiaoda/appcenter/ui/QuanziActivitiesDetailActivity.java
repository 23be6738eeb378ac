package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ActivityDeleteTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuanziActivityDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 圈子活动详情。启动参数：resource_id、name、type、activity_user_id、circle_id、get_user_type。
 * 按用户类型取单位或群组活动详情；发起人可以修改（QuanziActivitiesModifyActivity）和删除
 * （deleteActivity，删除后以 RESULT_OK 关闭）。
 */
public class QuanziActivitiesDetailActivity extends BaseActivity implements View.OnClickListener {

	String resourceId;
	String activityUserId;
	String circleId;
	String userType;
	ActivityItem activityDetail;
	private UserInfo user;
	private Title titleBar;
	private Button deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.activities_detail);
		Intent intent = getIntent();
		resourceId = intent.getStringExtra("resource_id");
		activityUserId = intent.getStringExtra("activity_user_id");
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
		user = getCurrentUser();
		titleBar = (Title) findViewById(R.id.title_layout);
		String name = intent.getStringExtra("name");
		titleBar.setTitleText(name != null ? name : "活动详情");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		deleteButton = (Button) findViewById(R.id.activity_delete_btn);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.GONE);
		loadDetail();
	}

	private void loadDetail() {
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		showProgressDialog();
		new QuanziActivityDetailTask().execute(this, resourceId, userType, user.userId, user.token,
				activityUserId);
	}

	public final void onDetailLoaded(boolean success, ActivityItem item) {
		closeProgressDialog();
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activityDetail = item;
		ActivityDetailViews.show(this, item);
		boolean mine = user.userId.equals(item.userId);
		titleBar.setRightButtonVisibility(mine ? View.VISIBLE : View.INVISIBLE);
		if (mine) {
			titleBar.setRightButtonText("修改");
			titleBar.setRightButtonListener(new QuanziActivitiesEditListener(this));
		}
		deleteButton.setVisibility(mine ? View.VISIBLE : View.GONE);
	}

	/** 删除 */
	@Override
	public void onClick(View view) {
		showProgressDialog();
		new ActivityDeleteTask().execute(this, resourceId, user, userType);
	}

	public final void onDeleted(boolean deleted) {
		closeProgressDialog();
		if (deleted) {
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			loadDetail();
		}
	}
}
