/*
 * Shows one personal activity. onCreate reads the IDs from the intent and starts
 * ActivityDetailTask, whose callback fills the views and, only for the creator, reveals the edit
 * and delete buttons. readExtras, startLoad, showTitle and editListener are the hooks that
 * subclasses override. Deleting goes through ActivityDeleteTask to onDeleted, and a saved edit
 * comes back through onActivityResult, which reloads.
 */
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
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ActivityDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 活动详情（个人）。启动参数：resource_id、activity_user_id。getActivityDetail 载入；
 * 自己发起的活动可以修改（ActivitiesDetailEditListener → ActivitiesModifyActivity，返回后重新载入）
 * 和删除（deleteMyActivity，删除后以 RESULT_OK 关闭）。圈子活动详情是它的子类。
 */
public class ActivitiesDetailActivity extends BaseActivity implements View.OnClickListener {

	String resourceId;
	String activityUserId;
	/** 载入的活动详情；json 是修改页面用的原始数据 */
	ActivityItem activityDetail;
	UserInfo user;
	Title titleBar;
	private Button deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When restoring from saved state, none of the setup below runs, so the fields stay null.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.activities_detail);
		Intent intent = getIntent();
		resourceId = intent.getStringExtra("resource_id");
		activityUserId = intent.getStringExtra("activity_user_id");
		user = getCurrentUser();
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("活动详情");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		deleteButton = (Button) findViewById(R.id.activity_delete_btn);
		deleteButton.setOnClickListener(this);
		// Kept hidden until the loaded detail shows that the user is the creator.
		deleteButton.setVisibility(View.GONE);
		// Runs after the base fields are set and before the load, so a subclass's extras are ready
		// by the time startLoad runs.
		readExtras(intent);
		loadDetail();
	}

	/** 子类读取自己的启动参数 */
	void readExtras(Intent intent) {
	}

	/**
	 * Without a network, no request is made and no progress dialog is left open.
	 */
	private void loadDetail() {
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		showProgressDialog();
		startLoad();
	}

	/**
	 * Subclasses replace this to load from another source, but the callback must still be
	 * onDetailLoaded.
	 */
	void startLoad() {
		new ActivityDetailTask().execute(this, resourceId, user.userId, user.token, activityUserId);
	}

	/** 详情到了：个人活动的标题不变 */
	void showTitle(ActivityItem item) {
	}

	View.OnClickListener editListener() {
		return new ActivitiesDetailEditListener(this);
	}

	/**
	 * Final so that every subclass shares the same ownership check. On failure, the previous
	 * detail and buttons stay as they were.
	 */
	public final void onDetailLoaded(boolean success, ActivityItem item) {
		closeProgressDialog();
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activityDetail = item;
		// The item is stored before the views are filled, so the edit listener can read it later.
		ActivityDetailViews.show(this, item);
		showTitle(item);
		// Only the creator may edit or delete.
		boolean mine = user.userId.equals(item.userId);
		titleBar.setRightButtonVisibility(mine ? View.VISIBLE : View.INVISIBLE);
		if (mine) {
			titleBar.setRightButtonText("修改");
			titleBar.setRightButtonListener(editListener());
		}
		// A non-owner never sees the delete button, because it is hidden here on every load.
		deleteButton.setVisibility(mine ? View.VISIBLE : View.GONE);
	}

	/** 删除 */
	@Override
	public void onClick(View view) {
		// This listener is only attached to the delete button, so every click starts a delete.
		showProgressDialog();
		new ActivityDeleteTask().execute(this, resourceId, user);
	}

	/**
	 * On success, RESULT_OK lets the caller refresh its list before this screen closes.
	 */
	public final void onDeleted(boolean deleted) {
		closeProgressDialog();
		if (deleted) {
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** 修改保存后重新载入，并让列表也重新载入 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result is ignored. RESULT_OK is set before reloading so the
		// list still refreshes if this screen is later left with the back key.
		if (requestCode == 100001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			loadDetail();
		}
	}
}
