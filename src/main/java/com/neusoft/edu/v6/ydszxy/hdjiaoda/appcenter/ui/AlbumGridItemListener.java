/*
 * Handles clicks on the photo grid of one stream item. Whichever cell is tapped, it opens that
 * item's album through StreamRoutes using the activity's userSession.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 点任一格都打开这些照片所在的相册。
 */
final class AlbumGridItemListener implements AdapterView.OnItemClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;

	AlbumGridItemListener(QuanziDetailFriendActivity activity, StreamItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position and id are ignored, so every cell leads to the same album.
		StreamRoutes.openAlbum(activity, activity.userSession, item);
	}
}
