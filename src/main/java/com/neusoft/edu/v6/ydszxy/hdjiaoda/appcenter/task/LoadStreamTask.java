/*
 * Fetches a window of a friend's stream through StreamService.getFreshList and hands the page to
 * QuanziDetailFriendActivity.onStreamLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.stream.StreamService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 加载好友的一个动态窗口。参数：(QuanziDetailFriendActivity, friendId, userId, token, cursor, count)
 * 失败时回调 onStreamLoaded(false, null)。
 */
public final class LoadStreamTask extends ServiceTask<StreamPage> {

	private QuanziDetailFriendActivity activity;

	@Override
	protected StreamPage load(Object... params) throws Exception {
		activity = (QuanziDetailFriendActivity) params[0];
		// Two empty strings lead the call. Then come friendId, userId, token, the cursor string
		// and the count, which must arrive as an Integer.
		return new StreamService(api(activity)).getFreshList("", "", (String) params[1], (String) params[2],
				(String) params[3], (String) params[4], ((Integer) params[5]).intValue());
	}

	@Override
	protected void onPostExecute(StreamPage page) {
		activity.onStreamLoaded(page != null, page);
	}
}
