package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 删除前确认；只有确认按钮开始删除
 */
final class BlogDetailDeleteClickListener implements View.OnClickListener {
	final BlogDetailActivity activity;

	BlogDetailDeleteClickListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle("确认删除该话题吗？")
				.setPositiveButton(R.string.yes, new BlogDetailDeleteConfirmListener(this))
				.setNegativeButton(R.string.no, null).create()
				.show();
	}
}
