/*
 * Receives clicks from the composerLayout menu and tells its four items apart by the drawable
 * resource id each item was built with. A matching id writes a debug line under the "composer"
 * tag, and any other id is ignored.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.util.Log;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import geniuz.myPathbutton.composerLayout;

/**
 * 发布菜单的按钮：状态、照片、日志、说说。菜单在点击时已自己关闭。
 * 
 * No screen is named for these posts, so the items only log.
 */
final class ComposerCallback implements composerLayout.OnItemClickCallback {

	final NewHomeActivity activity;

	ComposerCallback(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int resId) {
		if (resId == R.drawable.poststatus_tab) {
			Log.d("composer", "status");
		} else if (resId == R.drawable.postphoto_tab) {
			Log.d("composer", "photo");
		} else if (resId == R.drawable.postblog_tab) {
			Log.d("composer", "blog");
		} else if (resId == R.drawable.posttwitter_tab) {
			Log.d("composer", "twitter");
		}
	}
}
