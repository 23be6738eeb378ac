package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.edu.api.mail.EmailReceiveList;
import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.MailListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.MailListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公邮件：收件箱和发件箱，每页10封，下拉刷新第1页，上拉读下一页；点一封打开详情，“写邮件”打开新邮件。
 */
public class OfficeMailListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {
	private Title titleBar;
	private PullToRefreshView refreshView;
	private ListView listView;
	private View noDataView;
	/** 0 收件箱，1 发件箱 */
	private MailListAdapter[] adapters = new MailListAdapter[2];
	private UserInfo user;

	/** 当前信箱：0 收件箱，1 发件箱 */
	int box = 0;
	int page = 1;
	boolean hasMore = false;
	List mails = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_list);
		user = ((MyApplication) getApplication()).getUserInfo();

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleVisibility(View.GONE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("收件箱");
		titleBar.setRightTabText("发件箱");
		titleBar.selectLeftTab();
		titleBar.setOnTabClickListener(new Title.OnTabClickListener() {
			public void onTabClick(int index) {
				switchBox(index);
			}
		});
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("写邮件");
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(OfficeMailListActivity.this, OfficeMailNewActivity.class);
				intent.putExtra("officeType", 1);
				startActivityForResult(intent, 1);
			}
		});

		noDataView = findViewById(R.id.no_date_view);
		noDataView.setVisibility(View.GONE);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.list_content);
		adapters[0] = new MailListAdapter(this, 0);
		adapters[1] = new MailListAdapter(this, 1);
		listView.setAdapter(adapters[box]);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				EmailSummary mail = (EmailSummary) parent.getItemAtPosition(position);
				Intent intent = new Intent(OfficeMailListActivity.this, OfficeMailDetailActivity.class);
				intent.putExtra("oaEmailId", mail.resourceId);
				intent.putExtra("isRead", mail.isRead);
				startActivityForResult(intent, 1);
			}
		});

		loadMails(true);
	}

	/** 切换信箱并读第1页 */
	final void switchBox(int index) {
		if (index == 1) {
			titleBar.selectRightTab();
		} else {
			titleBar.selectLeftTab();
		}
		if (box != index) {
			box = index;
			mails = new ArrayList();
			listView.setAdapter(adapters[box]);
			adapters[box].setItems(mails);
			noDataView.setVisibility(View.GONE);
			page = 1;
			loadMails(true);
		}
	}

	private void loadMails(boolean showProgress) {
		if (isNetworkAvailable(this)) {
			new MailListTask().execute(this, Integer.valueOf(box), user.userId, Integer.valueOf(page));
			if (showProgress) {
				showProgressDialog();
			}
		} else {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			showNetworkErrorDialog();
		}
	}

	/** 邮件列表读取结果；不是当前信箱的结果丢弃 */
	public final void onMailListLoaded(boolean success, int fromBox, EmailReceiveList result) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (fromBox != box) {
			return;
		}
		if (success) {
			page = result.pageNo;
			if (page <= 1) {
				page = 1;
				mails = new ArrayList();
			}
			if (result.list != null) {
				mails.addAll(result.list);
			}
			hasMore = result.totalCount > page * 10;
			adapters[box].setItems(mails);
			noDataView.setVisibility(mails.size() == 0 ? View.VISIBLE : View.GONE);
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onHeaderRefresh() {
		page = 1;
		loadMails(false);
	}

	@Override
	public final void onFooterRefresh() {
		if (hasMore) {
			page++;
			loadMails(false);
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// 写完或读完邮件回来，重读当前信箱
			page = 1;
			loadMails(false);
		}
	}
}
