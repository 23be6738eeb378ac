/*
 * Dialog button handler for the update prompt. It dismisses the dialog and opens the package
 * address with a view intent.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 新版本提示"确定"：下载新版本的安装包。
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final NewHomeActivity activity;

	/** 版本说明 */
	final String info;

	/** 安装包地址 */
	final String apk;

	UpdateConfirmListener(NewHomeActivity activity, String info, String apk) {
		this.activity = activity;
		this.info = info;
		this.apk = apk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_VIEW on the package URL leaves the download to whichever app handles that
		// address.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apk));
		// NEW_TASK lets the handling app start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
