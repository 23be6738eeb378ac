/*
 * Shows the inbox and outbox on the shared two-tab list, ten mails a page. MailListTask fetches
 * the current box and page. onMailListLoaded first passes the page to pageLoaded, which empties
 * mails on page 1, then appends the rows. Composing and opening a mail both start the next screen
 * with request code 1.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.neusoft.edu.api.mail.EmailReceiveList;
import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.MailListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.MailListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公邮件：收件箱和发件箱，每页10封，下拉刷新第1页，上拉读下一页；点一封打开详情，“写邮件”打开新邮件。
 */
public class OfficeMailListActivity extends OfficeTabListActivity {
	/** 0 收件箱，1 发件箱 */
	private MailListAdapter[] adapters = new MailListAdapter[2];
	/**
	 * The application's user; its userId goes into every list request.
	 */
	private UserInfo user;

	/**
	 * Rows of all loaded pages of the current box, handed to that box's adapter through setItems.
	 */
	List mails = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = ((MyApplication) getApplication()).getUserInfo();

		// 当前信箱 type：0 收件箱，1 发件箱
		initList("收件箱", "发件箱");
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("写邮件");
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(OfficeMailListActivity.this, OfficeMailNewActivity.class);
				intent.putExtra("officeType", 1);
				startActivityForResult(intent, 1);
			}
		});

		// One adapter per box, indexed by type, so switching tabs swaps adapters instead of
		// reusing one.
		adapters[0] = new MailListAdapter(this, 0);
		adapters[1] = new MailListAdapter(this, 1);
		listView.setAdapter(adapters[type]);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter's row is read back as the EmailSummary whose resourceId and isRead
				// the detail screen needs.
				EmailSummary mail = (EmailSummary) parent.getItemAtPosition(position);
				Intent intent = new Intent(OfficeMailListActivity.this, OfficeMailDetailActivity.class);
				intent.putExtra("oaEmailId", mail.resourceId);
				intent.putExtra("isRead", mail.isRead);
				startActivityForResult(intent, 1);
			}
		});

		loadList(true);
	}

	@Override
	final void execute() {
		new MailListTask().execute(this, Integer.valueOf(type), user.userId, Integer.valueOf(page));
	}

	/** 换到当前信箱的适配器，清空 */
	@Override
	final void clearRows() {
		mails = new ArrayList();
		listView.setAdapter(adapters[type]);
		adapters[type].setItems(mails);
	}

	/** 邮件列表读取结果；不是当前信箱的结果丢弃 */
	public final void onMailListLoaded(boolean success, int fromBox, EmailReceiveList result) {
		if (accept(success, fromBox)) {
			// This must run before the append: on page 1 it calls clearRows, which replaces mails,
			// and calling it later would wipe the new rows.
			pageLoaded(result.pageNo, result.totalCount);
			if (result.list != null) {
				mails.addAll(result.list);
			}
			adapters[type].setItems(mails);
			noDataView.setVisibility(mails.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// 写完或读完邮件回来，重读当前信箱
			onHeaderRefresh();
		}
	}
}
