package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.TitledListLayout;

/**
 * Loads the records of one site-message conversation (站内信详情) through
 * LetterService.getLetterTalk.
 * <p>
 * execute(activity, titledListLayout, userId, category (the message's id), tag (its content, not
 * sent), schoolId); the result goes to TitledListLayout.onDataLoaded, (false, null) on failure.
 */
public final class CategoryMessageTask extends AsyncTask<Object, Void, MessageListResponse> {

	private TitledListLayout view;

	@Override
	protected MessageListResponse doInBackground(Object... params) {
		view = (TitledListLayout) params[1];
		try {
			Activity activity = (Activity) params[0];
			LetterService service = new LetterService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getLetterTalk((String) params[2], (String) params[3], (String) params[5]);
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
