/*
 * Checks the edit screen's inputs and then starts BlogSaveTask with the activity's fields. It
 * shows a progress dialog, which onSaved closes later.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.Toast;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogSaveTask;

/**
 * 保存：内容不能为空；话题（说说）没有标题时取内容的前20个字
 */
final class BlogEditSaveClickListener implements View.OnClickListener {
	final BlogEditActivity activity;

	BlogEditSaveClickListener(BlogEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String title = activity.titleEdit.getText().toString().trim();
		// Both inputs are trimmed, so whitespace-only content counts as empty and stops the save.
		String content = activity.contentEdit.getText().toString().trim();
		if (content.equals("")) {
			Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (title.equals("")) {
			if (activity.editType.equals("blog")) {
				Toast.makeText(activity, "请输入标题", Toast.LENGTH_SHORT).show();
				return;
			}
			// For example, 25 characters of content give a 20-character title, and 8 characters
			// give the whole text.
			title = content.length() > 20 ? content.substring(0, 20) : content;
		}
		if (activity.isNetworkAvailable(activity.getApplicationContext())) {
			// The argument order must match what BlogSaveTask reads. imageFile is null when no
			// image was picked, and resourceId is empty for a new item.
			new BlogSaveTask().execute(activity, activity.editType, activity.resourceId, activity.circleId,
					activity.userType, title, content, activity.userInfo.userId, activity.userInfo.token,
					activity.imageFile);
			activity.showProgressDialog(false);
		} else {
			activity.showNetworkErrorDialog();
		}
	}
}
