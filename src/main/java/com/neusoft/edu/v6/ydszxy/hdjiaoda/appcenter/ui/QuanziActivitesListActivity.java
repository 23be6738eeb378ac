package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.activity.ActivityListResult;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ActivityListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuanziActivityListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子活动列表。启动参数：circle_id、get_user_type（unit 取单位活动，否则群组活动）。
 * 每次10条，“加载更多”取下一页；点一行进活动详情；标题栏“发起”选择线下或线上后新建，
 * 返回后（消息 10000）重新加载。
 */
public class QuanziActivitesListActivity extends BaseActivity implements View.OnClickListener {

	String circleId;
	String userType;
	/** ActivityItem 列表 */
	List activityList = new ArrayList();
	private Title titleBar;
	private ListView listView;
	private TextView emptyText;
	private TextView moreView;
	private ActivityListAdapter adapter;
	private QuanziActivitesHandler handler;
	private UserInfo user;
	private int pageNo = 1;
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.activities_main_list);
		Intent intent = getIntent();
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
		user = getCurrentUser();
		handler = new QuanziActivitesHandler(this);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("圈子活动");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new QuanziActivitesBackListener(this));
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("发起");
		titleBar.setRightButtonListener(new QuanziActivitiesTypeDialogListener(this));
		findViewById(R.id.activities_tabs).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.activities_list_view);
		emptyText = (TextView) findViewById(R.id.activities_empty_text);
		moreView = new TextView(this);
		moreView.setText("加载更多");
		moreView.setGravity(Gravity.CENTER);
		moreView.setPadding(0, 24, 0, 24);
		moreView.setOnClickListener(this);
		listView.addFooterView(moreView);
		adapter = new ActivityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuanziActivitesItemClickListener(this));
		showProgressDialog();
		loadData();
	}

	/** 从第1页重新加载；调用前由调用方显示进度框 */
	final void loadData() {
		pageNo = 1;
		load();
	}

	private void load() {
		if (!isNetworkAvailable(this)) {
			closeProgressDialog();
			showNetworkErrorDialog();
			return;
		}
		new QuanziActivityListTask().execute(this, circleId, userType, user.userId,
				Integer.valueOf(pageNo), user.token);
	}

	public final void onActivitiesLoaded(boolean success, ActivityListResult result) {
		closeProgressDialog();
		if (success) {
			if (pageNo == 1) {
				activityList = new ArrayList();
			}
			activityList.addAll(result.list);
			totalCount = result.totalCount;
			if (result.list.size() > 0) {
				pageNo++;
			}
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
		adapter.setItems(activityList);
		emptyText.setVisibility(activityList.size() > 0 ? View.GONE : View.VISIBLE);
		moreView.setVisibility(activityList.size() < totalCount ? View.VISIBLE : View.GONE);
	}

	/** 加载更多 */
	@Override
	public void onClick(View view) {
		showProgressDialog();
		load();
	}

	/** 新建或删除后重新加载 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			handler.sendEmptyMessage(10000);
		}
	}
}
