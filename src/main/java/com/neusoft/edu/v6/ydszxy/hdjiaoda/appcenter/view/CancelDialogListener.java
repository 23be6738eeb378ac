/*
 * Dialog button handler that only dismisses the dialog and changes nothing else.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.DialogInterface;

/**
 * 长按菜单"取消"：关闭对话框。
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	final AppItemLongClickListener listener;

	CancelDialogListener(AppItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
