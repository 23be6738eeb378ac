package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OpeningListView;

/**
 * 加载一个动态窗口。两种参数：
 * 圈子主页 (QuanziDetailMainActivity, circleId, userType, userId, token, cursor, count)
 * → activity.onStreamLoaded；
 * 首页圈子 (NewHomeActivity, OpeningListView, "all", "all", userId, token, cursor, count)
 * → view.onOpeningsLoaded。
 * 失败时回调 (false, null)。
 */
public final class StreamListTask extends AsyncTask<Object, Void, StreamPage> {

	private QuanziDetailMainActivity activity;
	private OpeningListView streamView;

	@Override
	protected final StreamPage doInBackground(Object... params) {
		if (params[1] instanceof OpeningListView) {
			streamView = (OpeningListView) params[1];
		} else {
			activity = (QuanziDetailMainActivity) params[0];
		}
		// 动态接口还没有服务方法（issue 7 添加），按失败处理。
		return null;
	}

	@Override
	protected final void onPostExecute(StreamPage page) {
		if (streamView != null) {
			streamView.onOpeningsLoaded(page != null, page);
		} else if (activity != null) {
			activity.onStreamLoaded(page != null, page);
		}
	}
}
