/*
 * Reuses the activity-list screen for one circle. The superclass builds the list and its paging,
 * and this class only swaps in the request, the title, the listeners and the hidden tabs.
 * execute() supplies the circle request, using the superclass's pageNo and user.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuanziActivityListTask;

/**
 * 圈子活动列表。启动参数：circle_id、get_user_type（unit 取单位活动，否则群组活动）。
 * 每次10条，“加载更多”取下一页；点一行进活动详情；标题栏“发起”选择线下或线上后新建，
 * 返回后（消息 10000）重新加载。
 */
public class QuanziActivitesListActivity extends ActivitiesMainListActivity {

	String circleId;
	String userType;
	private QuanziActivitesHandler handler;

	/** 列表、分页和“加载更多”同活动列表；没有标签，“发起”先选线下或线上活动 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras and the handler are set before super.onCreate, so they are already in place
		// for anything the superclass setup calls.
		Intent intent = getIntent();
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
		handler = new QuanziActivitesHandler(this);
		super.onCreate(savedInstanceState);
		// When state is being restored, the title, listener and tab setup below is skipped.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		titleBar.setTitleText("圈子活动");
		titleBar.setLeftButtonListener(new QuanziActivitesBackListener(this));
		titleBar.setRightButtonListener(new QuanziActivitiesTypeDialogListener(this));
		findViewById(R.id.activities_tabs).setVisibility(View.GONE);
		listView.setOnItemClickListener(new QuanziActivitesItemClickListener(this));
	}

	/** 从第1页重新加载 */
	final void loadData() {
		loadData(true);
	}

	@Override
	final void execute() {
		new QuanziActivityListTask().execute(this, circleId, userType, user.userId,
				Integer.valueOf(pageNo), user.token);
	}

	/** 新建或删除后重新加载 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code counts. Only the result code decides whether message 10000 is sent to
		// the handler.
		if (resultCode == RESULT_OK) {
			handler.sendEmptyMessage(10000);
		}
	}
}
