package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.RefreshableListLayout;

/**
 * Loads one page of the site messages (站内信).
 * <p>
 * execute(activity, refreshableListLayout, userId, Integer page, schoolId); the result goes to
 * RefreshableListLayout.onDataLoaded.
 * <p>
 * No service yet: the first commit has no letters service, so this task reports (false, null)
 * until one is added (issue 6).
 */
public final class MessageListTask extends AsyncTask<Object, Void, MessageListResponse> {

	private RefreshableListLayout view;

	@Override
	protected MessageListResponse doInBackground(Object... params) {
		view = (RefreshableListLayout) params[1];
		// No letters service in the first commit.
		return null;
	}

	@Override
	protected void onPostExecute(MessageListResponse result) {
		if (result != null) {
			view.onDataLoaded(true, result);
		} else {
			view.onDataLoaded(false, null);
		}
	}
}
