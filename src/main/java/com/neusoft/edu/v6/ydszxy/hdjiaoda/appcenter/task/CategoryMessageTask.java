package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.TitledListLayout;

/**
 * Loads the records of one site-message conversation (站内信详情).
 * <p>
 * execute(activity, titledListLayout, userId, category (the message's id), tag (its content),
 * schoolId); the result goes to TitledListLayout.onDataLoaded.
 * <p>
 * No service yet: the first commit has no letters service, so this task reports (false, null)
 * until one is added (issue 6).
 */
public final class CategoryMessageTask extends AsyncTask<Object, Void, MessageListResponse> {

	private TitledListLayout view;

	@Override
	protected MessageListResponse doInBackground(Object... params) {
		view = (TitledListLayout) params[1];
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
