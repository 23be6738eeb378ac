/*
 * Image-load callback for the circle icon on the circle page. It rounds a loaded bitmap with
 * ImageLoader.toRoundBitmap and sets it on the view it was given.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;

/**
 * 圈子图标载入后，切成圆形放进头像位置；载入失败时保留默认头像。
 */
final class QuanziDetailMainAvatarCallback implements ImageLoader.ImageLoadCallback {
	final QuanziDetailMainActivity activity;
	private final ImageView avatarView;

	QuanziDetailMainAvatarCallback(QuanziDetailMainActivity activity, ImageView avatarView) {
		this.activity = activity;
		this.avatarView = avatarView;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		// A null bitmap means loading failed, and the view keeps whatever image it already shows.
		if (bitmap != null) {
			avatarView.setImageBitmap(ImageLoader.toRoundBitmap(bitmap));
		}
	}
}
