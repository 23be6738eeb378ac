package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.user.AccountService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PasswordView;

/**
 * 修改密码（AccountService.changePassword）。参数：PasswordView、userId、旧密码、新密码。
 * 结果交给 onPasswordChanged。
 */
public final class PasswordChangeTask extends AsyncTask<Object, Void, Boolean> {

	private PasswordView view;

	@Override
	protected Boolean doInBackground(Object... params) {
		view = (PasswordView) params[0];
		MyApplication app = (MyApplication) view.getContext().getApplicationContext();
		return new AccountService(app.getApiContext()).changePassword((String) params[1],
				(String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		view.onPasswordChanged(result);
	}
}
