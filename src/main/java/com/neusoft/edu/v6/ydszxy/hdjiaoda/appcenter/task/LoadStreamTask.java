package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.stream.StreamService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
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
		try {
			return new StreamService(((MyApplication) activity.getApplication()).getApiContext()).getFreshList("", "",
					(String) params[1], (String) params[2], (String) params[3], (String) params[4],
					((Integer) params[5]).intValue());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(StreamPage page) {
		activity.onStreamLoaded(page != null, page);
	}
}
