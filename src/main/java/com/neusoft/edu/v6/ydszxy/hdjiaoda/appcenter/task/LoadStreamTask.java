package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 加载好友的一个动态窗口。参数：(QuanziDetailFriendActivity, friendId, userId, token, cursor, count)
 * 失败时回调 onStreamLoaded(false, null)。
 */
public final class LoadStreamTask extends AsyncTask<Object, Void, StreamPage> {

	private QuanziDetailFriendActivity activity;

	@Override
	protected final StreamPage doInBackground(Object... params) {
		activity = (QuanziDetailFriendActivity) params[0];
		// 好友动态接口还没有服务方法（issue 7 添加），按失败处理。
		return null;
	}

	@Override
	protected final void onPostExecute(StreamPage page) {
		activity.onStreamLoaded(page != null, page);
	}
}
