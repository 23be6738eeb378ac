/*
 * Opens the editor in blog mode with no circle or user type. The field is typed as BaseActivity so
 * that the personal list's listener can reuse this class.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 新建日志：编辑页保存后返回1000001，列表重新加载
 */
class BlogMyselfListNewClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BlogMyselfListNewClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BlogEditActivity.class);
		intent.putExtra("edit_type", "blog");
		// The editor sets result 1000001 after a save, and the caller uses that to reload its
		// list.
		activity.startActivityForResult(intent, 1000001);
		activity.overridePendingTransition(R.anim.slide_in_top, R.anim.nothing);
	}
}
