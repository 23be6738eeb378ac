package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PasswordView;

/**
 * 修改密码。参数：PasswordView、userId、旧密码、新密码。结果交给 onPasswordChanged。
 * 
 * No service yet: the first commit has no password service method; the issue that owns the
 * settings (issue 5, job 7) adds it. Until then the change always fails.
 */
public final class PasswordChangeTask extends AsyncTask<Object, Void, Boolean> {

	private PasswordView view;

	@Override
	protected Boolean doInBackground(Object... params) {
		view = (PasswordView) params[0];
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		view.onPasswordChanged(false, null);
	}
}
