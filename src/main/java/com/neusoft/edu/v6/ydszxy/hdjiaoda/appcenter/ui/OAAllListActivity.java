package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.edu.api.office.OfficeItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.OaNormalAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.OaAgreeTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.OaListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;

/**
 * 移动OA：我发起的(0)和我的待办(1)。待办的每一项有“同意”按钮，同意后办结该流程。
 */
public class OAAllListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {
	private Title titleBar;
	private PullToRefreshView refreshView;
	private ListView listView;
	private View noDataView;
	private OaNormalAdapter adapter;

	/** 0 我发起的，1 我的待办 */
	int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_list);

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleVisibility(View.GONE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("我发起的");
		titleBar.setRightTabText("我的待办");
		titleBar.selectLeftTab();
		titleBar.setOnTabClickListener(new Title.OnTabClickListener() {
			public void onTabClick(int index) {
				switchType(index);
			}
		});
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		noDataView = findViewById(R.id.no_date_view);
		noDataView.setVisibility(View.GONE);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setFooterVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.list_content);
		adapter = new OaNormalAdapter(this);
		listView.setAdapter(adapter);

		loadList(true);
	}

	final void switchType(int index) {
		if (index == 1) {
			titleBar.selectRightTab();
		} else {
			titleBar.selectLeftTab();
		}
		if (type != index) {
			type = index;
			adapter.setItemsWithButton(new ArrayList(), type == 1);
			noDataView.setVisibility(View.GONE);
			loadList(true);
		}
	}

	private void loadList(boolean showProgress) {
		if (isNetworkAvailable(this)) {
			new OaListTask().execute(this, Integer.valueOf(type));
			if (showProgress) {
				showProgressDialog();
			}
		} else {
			refreshView.onHeaderRefreshComplete();
			showNetworkErrorDialog();
		}
	}

	/** OA 列表读取结果；不是当前类型的结果丢弃 */
	public final void onOaListLoaded(boolean success, int fromType, OfficeItem result) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (fromType != type) {
			return;
		}
		if (success) {
			ArrayList items = new ArrayList();
			if (result.list != null) {
				items.addAll(result.list);
			}
			adapter.setItemsWithButton(items, type == 1);
			noDataView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** 同意（办结）一条待办 */
	public final void agree(String templateInstanceId) {
		showProgressDialog(false);
		new OaAgreeTask().execute(this, templateInstanceId);
	}

	public final void onAgreeResult(boolean success, boolean done) {
		closeProgressDialog();
		if (success && done) {
			Toast.makeText(this, "已同意", Toast.LENGTH_SHORT).show();
			loadList(false);
		} else if (success) {
			Toast.makeText(this, "办理失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onHeaderRefresh() {
		loadList(false);
	}

	@Override
	public final void onFooterRefresh() {
		refreshView.onFooterRefreshComplete();
	}
}
