/*
 * Asks FriendService.isFriend whether the given person is already a friend and reports the answer
 * to QuanziDetailFriendActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.friend.FriendService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 查询对方是否已是好友。参数：(QuanziDetailFriendActivity, friendId, userId, token)
 * 回调 onFriendStatusLoaded(成功, 是否好友)；失败时 (false, false)。
 */
public final class LoadFriendInfoTask extends ServiceTask<Boolean> {

	private QuanziDetailFriendActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (QuanziDetailFriendActivity) params[0];
		return new FriendService(api(activity)).isFriend((String) params[1], (String) params[2],
				(String) params[3]);
	}

	@Override
	protected void onPostExecute(Boolean isFriend) {
		// A null answer is reported as (false, false), so callers must check the first flag before
		// trusting the second.
		if (isFriend == null) {
			activity.onFriendStatusLoaded(false, false);
		} else {
			activity.onFriendStatusLoaded(true, isFriend.booleanValue());
		}
	}
}
