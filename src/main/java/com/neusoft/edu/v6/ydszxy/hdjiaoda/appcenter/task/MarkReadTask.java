/*
 * Calls RemindClient.isRemindSent for one reminder type and reports the outcome to the
 * HomeTabsView passed as the second argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.HomeTabsView;

/**
 * Marks every reminder of one type as read through RemindClient.isRemindSent.
 * <p>
 * execute(activity, homeTabsView, rcId "1".."4", token, userId); HomeTabsView.onSettingsLoaded
 * gets (true, saved), or (false, false) when the call failed.
 */
public final class MarkReadTask extends ServiceTask<Boolean> {

	/**
	 * Kept for the callback; the activity only builds the client.
	 */
	private HomeTabsView view;

	@Override
	protected Boolean load(Object... params) throws Exception {
		view = (HomeTabsView) params[1];
		RemindClient client = new RemindClient(api((Activity) params[0]));
		// The arguments go in the order rcId, token, userId. Boolean.valueOf never yields null, so
		// load returns a non-null value whenever it returns normally.
		return Boolean.valueOf(client.isRemindSent((String) params[2], (String) params[3], (String) params[4]));
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		if (saved != null) {
			view.onSettingsLoaded(true, saved.booleanValue());
		} else {
			view.onSettingsLoaded(false, false);
		}
	}
}
