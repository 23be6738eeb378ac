/*
 * Sends a site message in the background and tells PostMessageActivity whether it was sent.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.model.message.LetterService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostMessageActivity;

/**
 * Sends a site-message reply through LetterService.sendLetter.
 * <p>
 * execute(postMessageActivity, userId, friendId, messageId, resourceId, title, content, schoolId);
 * the result goes to PostMessageActivity.onSent(boolean), false when the call failed.
 */
public final class SendMessageTask extends ServiceTask<Boolean> {

	private PostMessageActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (PostMessageActivity) params[0];
		LetterService service = new LetterService(api(activity));
		// The seven strings go to sendLetter in execute's order, so adding or reordering one means
		// changing both places.
		return Boolean.valueOf(service.sendLetter((String) params[1], (String) params[2], (String) params[3],
				(String) params[4], (String) params[5], (String) params[6], (String) params[7]));
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		// Boolean.TRUE.equals maps null from a thrown exception to false.
		activity.onSent(Boolean.TRUE.equals(sent));
	}
}
