/*
 * Paged list of the current user's talks. load starts TwitterListTask for the current page, and
 * the task calls back onTwitterLoaded, which either replaces or extends talks. Pull-down, footer
 * loading and a matching activity result each reset or advance page before calling load.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.TwitterListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说：当前用户的话题列表。下拉重新加载，上拉加载更多，新建后重新加载。
 */
public class TwitterListActivity extends BaseActivity implements OnHeaderRefreshListener,
		OnFooterRefreshListener {

	private Title titleBar;

	private PullToRefreshView refreshView;

	private ListView listView;

	private View noDataView;

	private BlogAdapter adapter;

	/** 已加载的说说（TalkInfo） */
	List talks = new ArrayList();

	/**
	 * Page number starting at 1; it is overwritten with the page the server reports.
	 */
	int page = 1;

	/**
	 * Set from each successful response; footer refresh advances the page only while this is true.
	 */
	boolean hasMore = false;

	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.twitter_list);

		userInfo = ((MyApplication) getApplication()).getUserInfo();

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("说说");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("新建");
		titleBar.setRightButtonListener(new TwitterListNewClickListener(this));

		noDataView = findViewById(R.id.no_date_view);
		noDataView.setVisibility(View.GONE);
		refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.fresh_list_view);
		adapter = new BlogAdapter(this);
		listView.setAdapter(adapter);
		// The adapter gets this list object now; onTwitterLoaded passes it a new list when page 1
		// arrives.
		adapter.setItems(talks);
		listView.setOnItemClickListener(new TwitterListItemClickListener(this));

		load();
	}

	final void load() {
		if (isNetworkAvailable(getApplicationContext())) {
			// The progress dialog shows after the task starts and closes in onTwitterLoaded.
			new TwitterListTask().execute(this, page, userInfo.userId, userInfo.token);
			showProgressDialog(false);
		} else {
			showNetworkErrorDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 新建、删除后重新加载第1页
		if (requestCode == 1000001 && resultCode == 1000001) {
			// Resetting to page 1 makes the reload replace the list instead of appending to it.
			page = 1;
			load();
		}
	}

	@Override
	public final void onHeaderRefresh() {
		page = 1;
		load();
		// The header animation finishes right away, without waiting for the load.
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public final void onFooterRefresh() {
		if (hasMore) {
			// The page advances only while more data remains. Completion is signalled either way,
			// so the footer does not keep spinning.
			page = page + 1;
			load();
		}
		refreshView.onFooterRefreshComplete();
	}

	/** 一页说说加载完成：第1页替换列表，之后的页追加 */
	public final void onTwitterLoaded(boolean flag, BlogPage result) {
		closeProgressDialog();
		if (flag && result != null) {
			page = result.pageNo;
			if (page == 1) {
				// A new list for page 1 drops old rows; later pages keep appending to the same
				// list.
				talks = new ArrayList();
			}
			if (result.list != null) {
				talks.addAll(result.list);
			}
			// Assumes 10 talks per page. With a total of 25, after page 2 the test is 25 > 20, so
			// more remains; after page 3, 25 > 30 is false.
			hasMore = result.total > page * 10;
			adapter.setItems(talks);
			noDataView.setVisibility(talks.size() == 0 ? View.VISIBLE : View.GONE);
		} else {
			// On failure the rows already loaded stay as they are.
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
