/*
 * Fetches the user's circle list and delivers it to the GroupChooseView passed as the second
 * argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.circle.CircleListResponse;
import com.neusoft.edu.circle.CircleListService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.GroupChooseView;

/**
 * Loads the user's circles, by group, through CircleListService.getCircleList.
 * <p>
 * execute(activity, groupChooseView, token, userId); the result goes to
 * GroupChooseView.onGroupsLoaded, (false, null) on failure.
 */
public final class GroupListTask extends ServiceTask<CircleListResponse> {

	private GroupChooseView view;

	@Override
	protected CircleListResponse load(Object... params) throws Exception {
		// The view, not the activity, is kept, because only the view receives the callback.
		view = (GroupChooseView) params[1];
		CircleListService service = new CircleListService(api((Activity) params[0]));
		// The argument order is token, then userId, matching the execute order in the class
		// comment.
		return service.getCircleList((String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(CircleListResponse result) {
		view.onGroupsLoaded(result != null, result);
	}
}
