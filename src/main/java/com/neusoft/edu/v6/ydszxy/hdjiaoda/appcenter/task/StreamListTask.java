/*
 * Loads one window of the activity stream in the background for either a circle page or the home
 * page. It works out from the argument types which layout execute used, then calls back the
 * matching receiver.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.stream.StreamService;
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
public final class StreamListTask extends ServiceTask<StreamPage> {

	private QuanziDetailMainActivity activity;
	private OpeningListView streamView;

	@Override
	protected StreamPage load(Object... params) throws Exception {
		// at marks where the shared run of arguments starts: 1 for the circle page, or 2 when a
		// view sits at index 1.
		int at = 1;
		// The home-page form is recognised only by an OpeningListView at index 1.
		if (params[1] instanceof OpeningListView) {
			streamView = (OpeningListView) params[1];
			at = 2;
		} else {
			activity = (QuanziDetailMainActivity) params[0];
		}
		StreamService service = new StreamService(api((Activity) params[0]));
		// For the home page, params[2..7] are "all", "all", userId, token, cursor and count, and
		// the count must be an Integer. An empty string is always sent as the third argument.
		return service.getFreshList((String) params[at], (String) params[at + 1], "", (String) params[at + 2],
				(String) params[at + 3], (String) params[at + 4], ((Integer) params[at + 5]).intValue());
	}

	@Override
	protected void onPostExecute(StreamPage page) {
		// The view is checked first; load sets exactly one of the two fields.
		if (streamView != null) {
			streamView.onOpeningsLoaded(page != null, page);
		} else if (activity != null) {
			activity.onStreamLoaded(page != null, page);
		}
	}
}
