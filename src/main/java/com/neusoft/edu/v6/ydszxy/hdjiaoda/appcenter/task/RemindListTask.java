package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.remind.RemindList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.HomeTabsView;

/**
 * Loads every reminder of the message centre through RemindClient.getAllReminds.
 * <p>
 * execute(activity, homeTabsView, userId, token); the result goes to
 * HomeTabsView.onTabDataLoaded, (false, null) on failure.
 */
public final class RemindListTask extends AsyncTask<Object, Void, RemindList> {

	private HomeTabsView view;

	@Override
	protected RemindList doInBackground(Object... params) {
		view = (HomeTabsView) params[1];
		try {
			Activity activity = (Activity) params[0];
			RemindClient client = new RemindClient(((MyApplication) activity.getApplication()).getApiContext());
			return client.getAllReminds((String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(RemindList result) {
		if (result != null) {
			view.onTabDataLoaded(true, result);
		} else {
			view.onTabDataLoaded(false, null);
		}
	}
}
