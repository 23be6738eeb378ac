/*
 * Fetches a friend's home data through StreamService.getFriendHome with friendId, userId and
 * token, and passes it to QuanziDetailFriendActivity.onFriendInfoLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.model.stream.FriendHomeData;
import com.neusoft.edu.model.stream.StreamService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 加载好友主页（头像和第一页动态）。参数：(QuanziDetailFriendActivity, friendId, userId, token)
 * 失败时回调 onFriendInfoLoaded(false, null)。
 */
public final class FriendDetailTask extends ServiceTask<FriendHomeData> {

	/**
	 * Stored by load for the callback, since onPostExecute gets only the result.
	 */
	private QuanziDetailFriendActivity activity;

	@Override
	protected FriendHomeData load(Object... params) throws Exception {
		activity = (QuanziDetailFriendActivity) params[0];
		return new StreamService(api(activity)).getFriendHome((String) params[1], (String) params[2],
				(String) params[3]);
	}

	@Override
	protected void onPostExecute(FriendHomeData data) {
		// Success is simply a non-null result; the data is passed on unchanged.
		activity.onFriendInfoLoaded(data != null, data);
	}
}
