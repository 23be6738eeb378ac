/*
 * Send button of the verification dialog on the friend page. It reads the note, closes the dialog,
 * then starts SendFriendRequestTask with the friend id, the session user and token, the note and
 * the request key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SendFriendRequestTask;

/**
 * 验证对话框的“发送”：带着填写的验证信息和请求标识重新发送好友请求。
 */
final class VerifySendListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final EditText input;
	private final String reqKey;
	private final AlertDialog dialog;

	VerifySendListener(QuanziDetailFriendActivity activity, EditText input, String reqKey,
			AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.reqKey = reqKey;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The text is read before the dialog is dismissed.
		String note = input.getText().toString();
		dialog.dismiss();
		new SendFriendRequestTask().execute(activity, activity.friendId,
				activity.userSession.userId, activity.userSession.token, note, reqKey);
		// The progress dialog shows after the task starts; the task's result handling has to close
		// it.
		activity.showProgressDialog();
	}
}
