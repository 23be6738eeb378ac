/*
 * Changes a user's password in the background and tells the PasswordView the outcome.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.model.user.AccountService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PasswordView;

/**
 * 修改密码（AccountService.changePassword）。参数：PasswordView、userId、旧密码、新密码。
 * 结果交给 onPasswordChanged。
 */
public final class PasswordChangeTask extends ServiceTask<Boolean> {

	private PasswordView view;

	@Override
	protected Boolean load(Object... params) throws Exception {
		view = (PasswordView) params[0];
		// The view's context is cast to Activity to reach the application's server connection, so
		// the view must live inside an Activity.
		return Boolean.valueOf(new AccountService(api((Activity) view.getContext())).changePassword(
				(String) params[1], (String) params[2], (String) params[3]));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Boolean.TRUE.equals folds a failed call (null) into false, so the view only ever sees
		// true or false.
		view.onPasswordChanged(Boolean.TRUE.equals(result));
	}
}
