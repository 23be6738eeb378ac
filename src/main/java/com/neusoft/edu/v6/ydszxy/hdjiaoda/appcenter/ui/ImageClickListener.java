/*
 * Click listener for a photo in a QuanziDetailFriendActivity stream row. It hands the bound
 * StreamItem and the activity's userSession to StreamRoutes.openAlbum.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 打开这张照片所在的相册。
 */
final class ImageClickListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;

	ImageClickListener(QuanziDetailFriendActivity activity, StreamItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		StreamRoutes.openAlbum(activity, activity.userSession, item);
	}
}
