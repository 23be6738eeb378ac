package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostMessageActivity;

/**
 * Sends a site-message reply through LetterService.sendLetter.
 * <p>
 * execute(postMessageActivity, userId, friendId, messageId, resourceId, title, content, schoolId);
 * the result goes to PostMessageActivity.onSent(boolean).
 */
public final class SendMessageTask extends AsyncTask<Object, Void, Boolean> {

	private PostMessageActivity activity;

	@Override
	protected Boolean doInBackground(Object... params) {
		activity = (PostMessageActivity) params[0];
		try {
			LetterService service = new LetterService(((MyApplication) activity.getApplication()).getApiContext());
			return Boolean.valueOf(service.sendLetter((String) params[1], (String) params[2], (String) params[3],
					(String) params[4], (String) params[5], (String) params[6], (String) params[7]));
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		activity.onSent(sent.booleanValue());
	}
}
