package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.calendar.EventListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MonthCalendarAdapter;

/**
 * 读取一个月的日程。参数：ArrangeActivity、MonthCalendarAdapter、用户ID、verify、netId、
 * 起始毫秒(Long)、终止毫秒(Long)。结果交给 adapter.onDataLoaded。
 * 日程服务还没有（由后续的日历工作加上），现在总是按失败回调。
 */
public final class LoadEventsTask extends AsyncTask<Object, Void, EventListResult> {
	private MonthCalendarAdapter adapter;

	@Override
	protected EventListResult doInBackground(Object... params) {
		adapter = (MonthCalendarAdapter) params[1];
		// no service yet
		return null;
	}

	@Override
	protected void onPostExecute(EventListResult result) {
		adapter.onDataLoaded(result != null, result);
	}
}
