/*
 * Item-click listener for a stream row's photo grid in QuanziDetailMainActivity. Every cell calls
 * StreamRoutes.openAlbum with the same bound StreamItem and the activity's userInfo.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 点任一格都打开这些照片所在的相册。
 */
final class ImageGridClickListener implements AdapterView.OnItemClickListener {
	final QuanziDetailMainActivity activity;
	private final StreamItem item;

	ImageGridClickListener(QuanziDetailMainActivity activity, StreamItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position and id are ignored, so the same album opens whichever cell was tapped.
		StreamRoutes.openAlbum(activity, activity.userInfo, item);
	}
}
