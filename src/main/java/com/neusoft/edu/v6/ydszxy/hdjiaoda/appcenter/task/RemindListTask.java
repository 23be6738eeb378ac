/*
 * Fetches all reminders in the background and delivers them to the HomeTabsView passed as the
 * second argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.remind.RemindList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.HomeTabsView;

/**
 * Loads every reminder of the message centre through RemindClient.getAllReminds.
 * <p>
 * execute(activity, homeTabsView, userId, token); the result goes to
 * HomeTabsView.onTabDataLoaded, (false, null) on failure.
 */
public final class RemindListTask extends ServiceTask<RemindList> {

	private HomeTabsView view;

	@Override
	protected RemindList load(Object... params) throws Exception {
		view = (HomeTabsView) params[1];
		// The first argument only supplies the server connection, so it must be an Activity whose
		// application is MyApplication.
		RemindClient client = new RemindClient(api((Activity) params[0]));
		return client.getAllReminds((String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(RemindList result) {
		// A null list, whether from an exception or from the client, arrives as (false, null).
		view.onTabDataLoaded(result != null, result);
	}
}
