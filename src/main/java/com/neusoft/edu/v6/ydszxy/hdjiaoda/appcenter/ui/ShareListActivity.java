/*
 * Reuses the collection-list screen for shares. The title and adapter are swapped after the
 * parent's setup, and onItemsLoaded either fills a PublicNoticeAdapter or shows the network error
 * dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PublicNoticeAdapter;

import java.util.List;

/**
 * 分享：分享的内容（PublicNoticeAdapter 的行，类型和分享次数），从服务器读取。
 */
public class ShareListActivity extends CollectListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitleText("分享");
		listView.setAdapter(new PublicNoticeAdapter(this));
	}

	@Override
	public void onItemsLoaded(boolean success, List items) {
		// The progress dialog closes on both outcomes.
		closeProgressDialog();
		if (success) {
			((PublicNoticeAdapter) listView.getAdapter()).setItems(items);
		} else {
			showNetworkErrorDialog();
		}
	}
}
