/*
 * Fetches one page of messages with getLetterList and passes the response to the
 * RefreshableListLayout given as the second argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.RefreshableListLayout;

/**
 * Loads one page of the site messages (站内信) through LetterService.getLetterList.
 * <p>
 * execute(activity, refreshableListLayout, userId, Integer page, schoolId); the result goes to
 * RefreshableListLayout.onDataLoaded, (false, null) on failure.
 */
public final class MessageListTask extends ServiceTask<MessageListResponse> {

	private RefreshableListLayout view;

	@Override
	protected MessageListResponse load(Object... params) throws Exception {
		view = (RefreshableListLayout) params[1];
		LetterService service = new LetterService(api((Activity) params[0]));
		// The page must arrive as an Integer and is unboxed to an int, with userId before it and
		// schoolId after it.
		return service.getLetterList((String) params[2], ((Integer) params[3]).intValue(), (String) params[4]);
	}

	@Override
	protected void onPostExecute(MessageListResponse result) {
		// Any non-null response counts as success, even one that holds no messages.
		view.onDataLoaded(result != null, result);
	}
}
