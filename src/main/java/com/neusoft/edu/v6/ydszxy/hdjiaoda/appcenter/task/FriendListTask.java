package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import java.util.List;

import android.os.AsyncTask;

import com.neusoft.edu.activity.friend.FriendService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendGroupListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 好友分组（FriendGroupListActivity），或可加为好友的人（FriendAddListActivity，keyword 为空时是推荐）。
 * 参数：(activity, userId, token[, keyword])；回调 onFriendsLoaded(成功, 列表)，失败时 (false, null)。
 */
public final class FriendListTask extends AsyncTask<Object, Void, List> {

	private Object host;

	@Override
	protected final List doInBackground(Object... params) {
		host = params[0];
		try {
			FriendService service = new FriendService(((MyApplication) ((android.app.Activity) host).getApplication())
					.getApiContext());
			if (host instanceof FriendGroupListActivity) {
				return service.getGroups((String) params[1], (String) params[2]);
			}
			return service.getSuggestions(params.length > 3 ? (String) params[3] : "", (String) params[1],
					(String) params[2]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(List list) {
		if (host instanceof FriendGroupListActivity) {
			((FriendGroupListActivity) host).onFriendsLoaded(list != null, list);
		} else {
			((FriendAddListActivity) host).onFriendsLoaded(list != null, list);
		}
	}
}
