/*
 * Fetches the calendar events between two millisecond bounds through CalendarService.getEventList
 * and delivers them to the MonthCalendarAdapter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.model.calendar.CalendarService;
import com.neusoft.edu.model.calendar.EventListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ArrangeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MonthCalendarAdapter;

/**
 * 读取一个月的日程。参数：ArrangeActivity、MonthCalendarAdapter、用户ID、verify、netId、
 * 起始毫秒(Long)、终止毫秒(Long)。结果交给 adapter.onDataLoaded。
 */
public final class LoadEventsTask extends ServiceTask<EventListResult> {
	private MonthCalendarAdapter adapter;

	@Override
	protected EventListResult load(Object... params) throws Exception {
		adapter = (MonthCalendarAdapter) params[1];
		// The first argument must be an ArrangeActivity. It only builds the service, while the
		// adapter gets the result.
		CalendarService service = new CalendarService(api((ArrangeActivity) params[0]));
		// Both bounds must be Long objects; an Integer would fail the cast.
		return service.getEventList((String) params[2], (String) params[3], (String) params[4],
				(Long) params[5], (Long) params[6]);
	}

	@Override
	protected void onPostExecute(EventListResult result) {
		adapter.onDataLoaded(result != null, result);
	}
}
