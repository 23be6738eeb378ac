/*
 * Loads either the friend groups or the friend suggestions through FriendService, picking the call
 * by the screen type, and reports the list back to that same screen.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import java.util.List;

import android.app.Activity;

import com.neusoft.edu.activity.friend.FriendService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendGroupListActivity;

/**
 * 好友分组（FriendGroupListActivity），或可加为好友的人（FriendAddListActivity，keyword 为空时是推荐）。
 * 参数：(activity, userId, token[, keyword])；回调 onFriendsLoaded(成功, 列表)，失败时 (false, null)。
 */
public final class FriendListTask extends ServiceTask<List> {

	private Object host;

	@Override
	protected List load(Object... params) throws Exception {
		host = params[0];
		FriendService service = new FriendService(api((Activity) host));
		if (host instanceof FriendGroupListActivity) {
			return service.getGroups((String) params[1], (String) params[2]);
		}
		// With only three arguments, the keyword falls back to an empty string. A fourth argument,
		// when present, must be a String.
		return service.getSuggestions(params.length > 3 ? (String) params[3] : "", (String) params[1],
				(String) params[2]);
	}

	@Override
	protected void onPostExecute(List list) {
		// The same instanceof test as in load routes the callback to the matching screen.
		if (host instanceof FriendGroupListActivity) {
			((FriendGroupListActivity) host).onFriendsLoaded(list != null, list);
		} else {
			((FriendAddListActivity) host).onFriendsLoaded(list != null, list);
		}
	}
}
