package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.circle.CircleListResponse;
import com.neusoft.edu.circle.CircleListService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.GroupChooseView;

/**
 * Loads the user's circles, by group, through CircleListService.getCircleList.
 * <p>
 * execute(activity, groupChooseView, token, userId); the result goes to
 * GroupChooseView.onGroupsLoaded, (false, null) on failure.
 */
public final class GroupListTask extends AsyncTask<Object, Void, CircleListResponse> {

	private GroupChooseView view;

	@Override
	protected CircleListResponse doInBackground(Object... params) {
		view = (GroupChooseView) params[1];
		try {
			Activity activity = (Activity) params[0];
			CircleListService service = new CircleListService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getCircleList((String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(CircleListResponse result) {
		if (result != null) {
			view.onGroupsLoaded(true, result);
		} else {
			view.onGroupsLoaded(false, null);
		}
	}
}
