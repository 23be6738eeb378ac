package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.neusoft.edu.question.QuestionDetail;
import com.neusoft.edu.question.QuestionListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuestionListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷调查：全部(0)和好友的(1)问卷，每页10条，下拉刷新第1页，上拉读下一页。
 */
public class QuestionnaireListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {
	private Title titleBar;
	private PullToRefreshView refreshView;
	private ListView listView;
	private View noDataView;
	private SimpleAdapter adapter;

	/** 0 全部，1 好友的 */
	int type = 0;
	int page = 1;
	boolean hasMore = false;
	List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_list);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleVisibility(View.GONE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("全部问卷");
		titleBar.setRightTabText("好友问卷");
		titleBar.selectLeftTab();
		titleBar.setOnTabClickListener(new Title.OnTabClickListener() {
			public void onTabClick(int index) {
				if (index == 1) {
					titleBar.selectRightTab();
				} else {
					titleBar.selectLeftTab();
				}
				if (type != index) {
					type = index;
					page = 1;
					rows.clear();
					adapter.notifyDataSetChanged();
					noDataView.setVisibility(View.GONE);
					loadList(true);
				}
			}
		});
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		noDataView = findViewById(R.id.no_date_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.list_content);
		adapter = new SimpleAdapter(this, rows, R.layout.office_mail_list_item,
				new String[] { "name", "user", "remark" }, new int[] { R.id.txt_name, R.id.txt_time, R.id.txt_des });
		listView.setAdapter(adapter);
		loadList(true);
	}

	private void loadList(boolean showProgress) {
		if (isNetworkAvailable(this)) {
			new QuestionListTask().execute(this, Integer.valueOf(type), Integer.valueOf(page));
			if (showProgress) {
				showProgressDialog();
			}
		} else {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			showNetworkErrorDialog();
		}
	}

	/** 问卷列表读取结果；不是当前类型的结果丢弃 */
	public final void onQuestionsLoaded(boolean success, int fromType, QuestionListResponse result) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (fromType != type) {
			return;
		}
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		page = result.pageNo;
		if (page <= 1) {
			page = 1;
			rows.clear();
		}
		for (int i = 0; result.list != null && i < result.list.size(); i++) {
			QuestionDetail q = (QuestionDetail) result.list.get(i);
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", q.questionName);
			row.put("user", q.userName);
			row.put("remark", q.remark);
			rows.add(row);
		}
		hasMore = result.totalCount > page * 10;
		adapter.notifyDataSetChanged();
		noDataView.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onHeaderRefresh() {
		page = 1;
		loadList(false);
	}

	@Override
	public final void onFooterRefresh() {
		if (hasMore) {
			page++;
			loadList(false);
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}
}
