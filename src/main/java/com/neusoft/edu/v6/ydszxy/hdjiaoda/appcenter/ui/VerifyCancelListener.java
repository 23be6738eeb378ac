/*
 * Button handler for the verification dialog on the friend page that only dismisses the dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 验证对话框的“取消”：关闭对话框。
 */
final class VerifyCancelListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final AlertDialog dialog;

	VerifyCancelListener(QuanziDetailFriendActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
