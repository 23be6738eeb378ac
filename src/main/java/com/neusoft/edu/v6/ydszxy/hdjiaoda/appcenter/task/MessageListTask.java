package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.RefreshableListLayout;

/**
 * Loads one page of the site messages (站内信) through LetterService.getLetterList.
 * <p>
 * execute(activity, refreshableListLayout, userId, Integer page, schoolId); the result goes to
 * RefreshableListLayout.onDataLoaded, (false, null) on failure.
 */
public final class MessageListTask extends AsyncTask<Object, Void, MessageListResponse> {

	private RefreshableListLayout view;

	@Override
	protected MessageListResponse doInBackground(Object... params) {
		view = (RefreshableListLayout) params[1];
		try {
			Activity activity = (Activity) params[0];
			LetterService service = new LetterService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getLetterList((String) params[2], ((Integer) params[3]).intValue(), (String) params[4]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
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
