/*
 * Lists the phone entries of the unit passed in the "UNIT_ID" extra. PhoneDetailTask is given the
 * user's own unit id, the user id and the target unit id. onDetailListLoaded replaces the items
 * and shows the no-data view when nothing came back. A header pull reruns the same query, while
 * the footer is hidden and only stops its spinner, so there is no paging.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.officephone.PhoneItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PhoneListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PhoneDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

public class OfficePhoneDetailListActivity extends BaseActivity implements OnFooterRefreshListener,OnHeaderRefreshListener{

	private String unitId;
	private ListView listView;
	private PullToRefreshView refreshView;
	private PhoneListAdapter adapter;
	
	List items = new ArrayList();
	private View noDataView;
	private Title titleBar;
	
	private UserInfo userData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_list);
		// The unit whose entries are listed, distinct from the signed-in user's own unitId sent
		// alongside it.
		unitId = getIntent().getStringExtra("UNIT_ID");
		userData = ((MyApplication) getApplication()).getUserInfo();
		
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("办公电话");
		titleBar.setLeftButtonListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		
		noDataView = findViewById(R.id.no_date_view);
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.user_info_bar);
		rl.setVisibility(View.GONE);
		
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The footer is hidden because this list loads in one request.
		refreshView.setFooterVisibility(View.INVISIBLE);
		
		listView = (ListView) findViewById(R.id.list_content);

		adapter = new PhoneListAdapter(this);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// The row's item is the entry (the view's tag is its holder). A tap only logs the
				// mobile number.
				PhoneItem listItem = (PhoneItem) parent.getItemAtPosition(position);
				Log.e("数据...", "" + listItem.mobileNum);
			}
		});
		
		if(isNetworkAvailable(this)) {
			((new PhoneDetailTask())).execute(this,userData.unitId, userData.userId,unitId);
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}
	
	private void updateAdapter() {
		adapter.setItems(items);
	}

	public final void onDetailListLoaded(boolean success, OfficePhoneResponse result) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	
		if (success) {
			// A fresh list on each load, so a header refresh replaces the entries instead of
			// appending them.
			items = new ArrayList();
			if (result != null && result.items != null && result.items.size() > 0) {	
				items.addAll(result.items);
				noDataView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			updateAdapter();
		} else {
			// On failure the list is emptied, and the no-data view and the network message are
			// both shown.
			items = new ArrayList();
			noDataView.setVisibility(View.VISIBLE);
			updateAdapter();
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public final void onFooterRefresh() {
		refreshView.onFooterRefreshComplete();
	}
 
	@Override
	public final void onHeaderRefresh() {
		// Reruns the same query as onCreate without the progress dialog; completion goes through
		// onDetailListLoaded, which stops the header spinner.
		new PhoneDetailTask().execute(this, userData.unitId, userData.userId,unitId);
	}
}
