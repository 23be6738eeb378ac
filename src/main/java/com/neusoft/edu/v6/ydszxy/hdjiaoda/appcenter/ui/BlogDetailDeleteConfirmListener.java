package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogDeleteTask;

/**
 * 确认删除：提交删除任务，结果回到 onDeleteResult
 */
final class BlogDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BlogDetailDeleteClickListener owner;

	BlogDetailDeleteConfirmListener(BlogDetailDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BlogDetailActivity activity = owner.activity;
		if (activity.isNetworkAvailable(activity.getApplicationContext())) {
			new BlogDeleteTask().execute(activity, activity.resourceId, activity.userInfo.userId,
					activity.userInfo.token);
			activity.showProgressDialog(false);
		} else {
			activity.showNetworkErrorDialog();
		}
	}
}
