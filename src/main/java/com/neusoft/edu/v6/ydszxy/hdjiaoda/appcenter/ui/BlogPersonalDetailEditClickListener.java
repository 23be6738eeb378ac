/*
 * Opens the editor prefilled with the loaded item. freshType is passed as edit_type, so a talk
 * opens in talk mode and a blog in blog mode.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 编辑自己的日志或话题：编辑页保存后返回1000001，详情重新加载
 */
final class BlogPersonalDetailEditClickListener implements View.OnClickListener {
	final BlogPersonalDetailActivity activity;

	BlogPersonalDetailEditClickListener(BlogPersonalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 详情尚未加载
		if (activity.detailJson() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, BlogEditActivity.class);
		intent.putExtra("edit_type", activity.freshType);
		// The whole JSON goes over as text. The editor parses it and takes resourceId from it,
		// which turns the save into an edit instead of a new item.
		intent.putExtra("blog_json", activity.detailJson().toString());
		activity.startActivityForResult(intent, 1000001);
		activity.overridePendingTransition(R.anim.slide_in_top, R.anim.nothing);
	}
}
