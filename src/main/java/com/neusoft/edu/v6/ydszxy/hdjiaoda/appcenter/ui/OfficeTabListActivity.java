/*
 * Base for two-tab office lists. A subclass calls initList and then loadList, and supplies execute
 * to start its task and clearRows to empty its rows. Each subclass callback first passes accept,
 * which ends the dialog and pull indicators and drops results for a tab no longer shown. Paged
 * subclasses then call pageLoaded to set page and hasMore. type, page and hasMore are the shared
 * state that execute reads.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 办公邮件、移动OA、问卷调查共用的两个标签的列表（office_list）：换标签时清空并读第1页，下拉重读第1页，
 * 上拉在还有更多时读下一页（每页10条）；只收当前标签的结果。
 */
abstract class OfficeTabListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {
	Title titleBar;
	PullToRefreshView refreshView;
	ListView listView;
	View noDataView;

	/** 当前标签：0 左，1 右 */
	int type = 0;
	/**
	 * Page to request next; overwritten by the page the result reports.
	 */
	int page = 1;
	/**
	 * Only pageLoaded sets this; without that call the footer pull never loads more.
	 */
	boolean hasMore = false;

	/** 以当前标签和页码读列表 */
	abstract void execute();

	/** 清空列表的行 */
	abstract void clearRows();

	/** 放好 office_list 和两个标签 */
	final void initList(String leftTab, String rightTab) {
		setContentView(R.layout.office_list);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleVisibility(View.GONE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText(leftTab);
		titleBar.setRightTabText(rightTab);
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
		listView = (ListView) findViewById(R.id.list_content);
	}

	/** 切换标签并读第1页 */
	final void switchType(int index) {
		if (index == 1) {
			// The highlight is set even for the current tab, but only a different tab clears the
			// rows and reloads.
			titleBar.selectRightTab();
		} else {
			titleBar.selectLeftTab();
		}
		if (type != index) {
			type = index;
			page = 1;
			clearRows();
			noDataView.setVisibility(View.GONE);
			loadList(true);
		}
	}

	final void loadList(boolean showProgress) {
		if (isNetworkAvailable(this)) {
			execute();
			if (showProgress) {
				showProgressDialog();
			}
		} else {
			// Offline, no result will end the pull indicators, so they are ended here.
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			showNetworkErrorDialog();
		}
	}

	/** 结果到了：结束刷新；不是当前标签的结果丢弃，失败时提示。返回是否显示这一结果 */
	final boolean accept(boolean success, int fromType) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		// A late result for the other tab is dropped after the indicators end, for example a tab-0
		// page arriving after a switch to tab 1.
		if (fromType != type) {
			return false;
		}
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
		return success;
	}

	/** 读到第 pageNo 页（共 totalCount 条）：第1页先清空 */
	final void pageLoaded(int pageNo, int totalCount) {
		page = pageNo;
		if (page <= 1) {
			page = 1;
			clearRows();
		}
		// Ten rows a page: totalCount 25 with page 2 gives 25 > 20, so more; with page 3 there is
		// none.
		hasMore = totalCount > page * 10;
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
			// With no more rows, the footer indicator is ended at once.
			refreshView.onFooterRefreshComplete();
		}
	}
}
