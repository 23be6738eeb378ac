/*
 * Asks for confirmation before deleting. The activity's noun is used in the question, so talks and
 * blogs get the right wording.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 删除前确认；只有确认按钮开始删除
 */
final class BlogPersonalDetailDeleteClickListener implements View.OnClickListener {
	final BlogPersonalDetailActivity activity;

	BlogPersonalDetailDeleteClickListener(BlogPersonalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the positive button carries a listener; the negative button, given a null listener,
		// just dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("确认删除该" + activity.noun + "吗？")
				.setPositiveButton(R.string.yes, new BlogPersonalDetailDeleteConfirmListener(this))
				.setNegativeButton(R.string.no, null).create()
				.show();
	}
}
