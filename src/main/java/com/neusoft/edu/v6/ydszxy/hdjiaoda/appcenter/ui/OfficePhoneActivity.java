/*
 * Shows office phone groups in an expandable list with pull-to-refresh paging. PhoneGroupTask gets
 * the unit id, user id and page. onPhoneListLoaded adopts the returned page, resets groups on page
 * 1, appends the items, and sets hasMore by comparing the total with page*10. refreshList hides
 * groups without units and expands all the rest. A header pull reloads page 1, and a footer pull
 * asks for the next page only while hasMore is true.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.officephone.PhoneGroup;
import com.neusoft.edu.officephone.OfficePhoneListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PhoneGroupAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PhoneGroupTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

public class OfficePhoneActivity extends BaseActivity implements OnFooterRefreshListener,OnHeaderRefreshListener{

	private PhoneGroupAdapter adapter;
	private ExpandableListView expandableList;
	private Title titleBar;
	private UserInfo userData = new UserInfo();
	private PullToRefreshView refreshView;
	/**
	 * 1-based number of the last requested page; onPhoneListLoaded replaces it with the page the
	 * server reports.
	 */
	private int page = 1;
	private boolean hasMore = false;
	/**
	 * Holds every group loaded so far across pages; it stays null until the first successful
	 * response.
	 */
	private List groups;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_phone_list_view);
		
		userData = ((MyApplication) getApplication()).getUserInfo();
		userData = ((MyApplication) getApplication()).getUserInfo();
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("办公电话");
		titleBar.setLeftButtonListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setLeftBackground(R.drawable.prev);
		titleBar.setRightButtonText("搜索");
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(OfficePhoneActivity.this,
						PhoneSearchActivity.class));
			}
		});
		refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		expandableList = (ExpandableListView) findViewById(R.id.expandableListView);
		adapter = new PhoneGroupAdapter(this);
		
		expandableList.setAdapter(adapter);
		expandableList.setGroupIndicator(null);
		
		if(isNetworkAvailable(this)) {
			((new PhoneGroupTask())).execute(this,userData.unitId, userData.userId,Integer.valueOf(page));
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}
	
	public final void onPhoneListLoaded(boolean success,OfficePhoneListResponse result){
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		
		if (success && result != null) {
			page = result.page;
			// A first page starts a new list, so pulling the header replaces rather than appends.
			if (page == 1) {
				groups = new ArrayList();
			}

			// An empty page keeps hasMore as it was.
			if (result.items != null && result.items.size() > 0) {
				// Counts 10 groups per page. With total 25, page 2 gives 20 < 25, so more remain;
				// page 3 gives 30, which is not below 25, so none remain.
				int loadedNum = page*10;
				groups.addAll(result.items);
				if (result.total > loadedNum) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			}
			refreshList();
		} else {
			// A failed pull-up gives its page back, so the next one asks for that page again.
			page = Math.max(1, page - 1);
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
		
	}

	private void refreshList() {
		if (groups != null) {
			
			//滤掉members为空项，另存为新list
			 List tmpGroups = new ArrayList();
			 // Only groups with at least one unit are shown; groups itself keeps all of them for
			 // later pages.
			 for (int i=0;i<groups.size();i++) {
				if(((PhoneGroup)groups.get(i)).units != null &&
				((PhoneGroup)groups.get(i)).units.size() > 0 ){
					tmpGroups.add((PhoneGroup)groups.get(i));
				}
			}
			adapter.setGroups(tmpGroups);
			
			// Every group is expanded after setGroups, so the list opens fully expanded.
			int count = adapter.getGroupCount();
			for (int i = 0; i < count; i++) 
				expandableList.expandGroup(i);
		}
	}
	
	@Override
	public final void onFooterRefresh() {
		// Without more pages the spinner is just stopped and no request is made.
		if (hasMore) {
			page++;
			loadData();
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}
	
	@Override
	public final void onHeaderRefresh() {
		page = 1;
		loadData();
	}
	
	private void loadData() {
		// 上拉下拉都会调用这个方法
		if (isNetworkAvailable(this)) {
			(new PhoneGroupTask())
					.execute(this, userData.unitId,
							userData.userId,Integer.valueOf(page));
		} else {
			// When offline, both spinners are stopped so neither hangs behind the dialog, and a
			// pull-up gives its page back.
			page = Math.max(1, page - 1);
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			showNetworkErrorDialog();
		}
	}
}
