/*
 * Dialog button handler for the update prompt that only dismisses the dialog; nothing else
 * changes.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;

/**
 * 新版本提示"取消"：关闭对话框。
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final NewHomeActivity activity;

	UpdateCancelListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
