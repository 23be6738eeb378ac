/*
 * Row click listener that StreamAdapter builds for one StreamItem. On a tap it passes the
 * adapter's activity, that activity's current user and the item to StreamRoutes.openDetail.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.StreamRoutes;

/**
 * 点首页圈子的一行：打开这条动态的详情。
 */
final class StreamItemClickListener implements View.OnClickListener {
	final StreamAdapter adapter;
	private final StreamItem item;

	StreamItemClickListener(StreamAdapter adapter, StreamItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		StreamRoutes.openDetail(adapter.activity, adapter.activity.getCurrentUser(), item);
	}
}
