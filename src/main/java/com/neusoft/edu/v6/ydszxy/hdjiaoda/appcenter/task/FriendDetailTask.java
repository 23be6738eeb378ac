package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.stream.FriendHomeData;
import com.neusoft.edu.model.stream.StreamService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 加载好友主页（头像和第一页动态）。参数：(QuanziDetailFriendActivity, friendId, userId, token)
 * 失败时回调 onFriendInfoLoaded(false, null)。
 */
public final class FriendDetailTask extends AsyncTask<Object, Void, FriendHomeData> {

	private QuanziDetailFriendActivity activity;

	@Override
	protected final FriendHomeData doInBackground(Object... params) {
		activity = (QuanziDetailFriendActivity) params[0];
		try {
			return new StreamService(((MyApplication) activity.getApplication()).getApiContext()).getFriendHome(
					(String) params[1], (String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(FriendHomeData data) {
		activity.onFriendInfoLoaded(data != null, data);
	}
}
