/*
 * Fetches one conversation's records with getLetterTalk and passes the response to the
 * TitledListLayout given as the second argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.TitledListLayout;

/**
 * Loads the records of one site-message conversation (站内信详情) through
 * LetterService.getLetterTalk.
 * <p>
 * execute(activity, titledListLayout, userId, category (the message's id), tag (its content, not
 * sent), schoolId); the result goes to TitledListLayout.onDataLoaded, (false, null) on failure.
 */
public final class CategoryMessageTask extends ServiceTask<MessageListResponse> {

	private TitledListLayout view;

	@Override
	protected MessageListResponse load(Object... params) throws Exception {
		// The activity only builds the service; the view is kept for the callback.
		view = (TitledListLayout) params[1];
		LetterService service = new LetterService(api((Activity) params[0]));
		// Sends params[2], params[3] and params[5]. params[4] is skipped, yet callers must still
		// supply six arguments so the indexes line up.
		return service.getLetterTalk((String) params[2], (String) params[3], (String) params[5]);
	}

	@Override
	protected void onPostExecute(MessageListResponse result) {
		view.onDataLoaded(result != null, result);
	}
}
