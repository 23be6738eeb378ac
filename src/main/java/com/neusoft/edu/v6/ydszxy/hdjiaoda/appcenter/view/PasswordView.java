/*
 * Shows the change-password form inside NewHomeActivity and checks the input. Once the checks
 * pass, it starts a PasswordChangeTask with this view, the current user's id and both passwords. A
 * progress dialog covers the wait, and onPasswordChanged closes it, shows the outcome and, on
 * success, leaves the screen.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PasswordChangeTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 修改密码：原密码、新密码、确认新密码。
 */
public final class PasswordView extends RelativeLayout {

	NewHomeActivity activity;

	EditText oldPassword;

	EditText newPassword;

	EditText confirmPassword;

	public PasswordView(Context context) {
		super(context);
		// The context must be a NewHomeActivity or this cast throws; the activity's dialogs, its
		// user and its back navigation are used below.
		activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.password, this);
		oldPassword = (EditText) findViewById(R.id.password_old);
		newPassword = (EditText) findViewById(R.id.password_new);
		confirmPassword = (EditText) findViewById(R.id.password_confirm);
	}

	/** 检查输入，然后提交修改 */
	public final void submit() {
		String oldText = oldPassword.getText().toString();
		String newText = newPassword.getText().toString();
		String confirmText = confirmPassword.getText().toString();
		// The checks run in order and stop at the first failure. Nothing is trimmed, so a password
		// made of spaces passes. The confirm field needs no emptiness check of its own, because it
		// must equal a new password that is already non-empty.
		if (oldText.length() == 0) {
			Toast.makeText(activity, "请输入原密码！", Toast.LENGTH_SHORT).show();
		} else if (newText.length() == 0) {
			Toast.makeText(activity, "请输入新密码！", Toast.LENGTH_SHORT).show();
		} else if (!newText.equals(confirmText)) {
			Toast.makeText(activity, "两次输入的新密码不一致！", Toast.LENGTH_SHORT).show();
		} else {
			activity.showProgressDialog();
			new PasswordChangeTask().execute(this, activity.getCurrentUser().userId, oldText,
					newText);
		}
	}

	/** 修改结果 */
	public final void onPasswordChanged(boolean success) {
		// Closes the progress dialog that submit opened, whatever the outcome.
		activity.closeProgressDialog();
		if (success) {
			Toast.makeText(activity, "密码修改成功！", Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
		} else {
			Toast.makeText(activity, "密码修改失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
