/*
 * Image-load callback for a friend's avatar. It turns a loaded bitmap into the avatar shape with
 * ImageLoader.createAvatarBitmap and sets it on the view it was given.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;

/**
 * 好友头像载入后，切成圆形放进头像位置；载入失败时保留默认头像。
 */
final class QuanziDetailFriendAvatarCallback implements ImageLoader.ImageLoadCallback {
	final QuanziDetailFriendActivity activity;
	private final ImageView avatarView;

	QuanziDetailFriendAvatarCallback(QuanziDetailFriendActivity activity, ImageView avatarView) {
		this.activity = activity;
		this.avatarView = avatarView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		// A null bitmap means loading failed, and the view keeps whatever image it already shows.
		if (bitmap != null) {
			avatarView.setImageBitmap(ImageLoader.createAvatarBitmap(bitmap));
		}
	}
}
