/*
 * Shows one of three activity lists, picked by tabs, and fetches them page by page through
 * ActivityListTask, which calls back onActivitiesLoaded. listType, pageNo and activityList are the
 * shared state. loadData resets pageNo for a reload, execute requests that page, and the callback
 * replaces or extends the list and advances the page. A footer row asks for the next page and a
 * tapped row opens the detail screen. Any child screen that returns RESULT_OK causes a reload from
 * page one.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityResult;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ActivityListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ActivityListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动：好友的活动、我的活动、全部活动三个列表，每次10条，“加载更多”取下一页；
 * 点一行进活动详情，标题栏“发起”新建活动，返回后重新加载。
 */
public class ActivitiesMainListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Title titleBar;
	private TextView friendTab;
	private TextView mineTab;
	private TextView allTab;
	ListView listView;
	private TextView emptyText;
	private TextView moreView;
	private ActivityListAdapter adapter;
	UserInfo user;
	/** 当前列表：friend / mine / all */
	String listType = "mine";
	/** ActivityItem 列表 */
	List activityList = new ArrayList();
	/**
	 * Page the next request asks for. It starts at 1 and moves forward only after a page that
	 * brought items.
	 */
	int pageNo = 1;
	/**
	 * Server's total for the current list. It is compared with the loaded count to decide whether
	 * the footer shows.
	 */
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore the screen builds nothing, so the views, the user and the listeners stay
		// unset.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.activities_main_list);
		user = getCurrentUser();
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("活动");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("发起");
		titleBar.setRightButtonListener(this);
		friendTab = (TextView) findViewById(R.id.activities_tab_friend);
		mineTab = (TextView) findViewById(R.id.activities_tab_mine);
		allTab = (TextView) findViewById(R.id.activities_tab_all);
		friendTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		allTab.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.activities_list_view);
		emptyText = (TextView) findViewById(R.id.activities_empty_text);
		moreView = new TextView(this);
		moreView.setText("加载更多");
		moreView.setGravity(Gravity.CENTER);
		moreView.setPadding(0, 24, 0, 24);
		moreView.setOnClickListener(this);
		// The footer sits right after the last item, at position activityList.size(), which
		// onItemClick relies on.
		listView.addFooterView(moreView);
		adapter = new ActivityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		selectTab();
		loadData(true);
	}

	/** 加载列表：reload 为 true 时从第1页重新加载，否则加载下一页 */
	final void loadData(boolean reload) {
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		// Putting pageNo back to 1 here is what makes onActivitiesLoaded replace the list instead
		// of appending to it.
		if (reload) {
			pageNo = 1;
		}
		showProgressDialog();
		execute();
	}

	/** 读第 pageNo 页 */
	void execute() {
		new ActivityListTask().execute(this, listType, user.userId, Integer.valueOf(pageNo),
				user.token);
	}

	public final void onActivitiesLoaded(boolean success, ActivityResult result) {
		closeProgressDialog();
		if (success) {
			// pageNo is still 1 for a first load or a reload, so the old list, possibly from
			// another tab, is dropped.
			if (pageNo == 1) {
				activityList = new ArrayList();
			}
			activityList.addAll(result.list);
			totalCount = result.totalCount;
			// An empty page leaves pageNo unchanged, so the next tap on the footer asks for the
			// same page again.
			if (result.list.size() > 0) {
				pageNo++;
			}
		} else {
			// On failure the list and pageNo are left as they were, so tapping the footer retries
			// the same page.
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
		adapter.setItems(activityList);
		emptyText.setVisibility(activityList.size() > 0 ? View.GONE : View.VISIBLE);
		// Example: with totalCount 25 and 20 items loaded, 20 < 25 keeps the footer shown; once
		// the third page brings the count to 25 it is hidden.
		moreView.setVisibility(activityList.size() < totalCount ? View.VISIBLE : View.GONE);
	}

	private void selectTab() {
		friendTab.setSelected("friend".equals(listType));
		mineTab.setSelected("mine".equals(listType));
		allTab.setSelected("all".equals(listType));
	}

	@Override
	public void onClick(View view) {
		if (view == friendTab || view == mineTab || view == allTab) {
			// Switching tab always reloads from page one and drops the other tab's items.
			listType = view == friendTab ? "friend" : view == mineTab ? "mine" : "all";
			selectTab();
			loadData(true);
		} else if (view == moreView) {
			loadData(false);
		} else {
			// 标题栏“发起”
			Intent intent = new Intent();
			intent.setClass(this, ActivitiesCreateActivity.class);
			startActivityForResult(intent, 100001);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap on the footer reports position activityList.size(), which this check ignores.
		if (position >= activityList.size()) {
			return;
		}
		ActivityItem item = (ActivityItem) activityList.get(position);
		Intent intent = new Intent();
		intent.setClass(this, ActivitiesDetailActivity.class);
		intent.putExtra("resource_id", item.resourceId);
		intent.putExtra("activity_user_id", item.userId);
		startActivityForResult(intent, 100002);
	}

	/** 新建、修改或删除后重新加载（圈子活动里由 QuanziActivitesHandler 重新加载） */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so a RESULT_OK from either the create screen or the detail
		// screen reloads the list.
		if (resultCode == RESULT_OK) {
			loadData(true);
		}
	}
}
