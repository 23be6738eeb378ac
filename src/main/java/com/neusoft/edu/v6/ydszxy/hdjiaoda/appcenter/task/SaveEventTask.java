/*
 * Saves a calendar event in the background and tells CalendarAddActivity whether it worked.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.model.calendar.CalendarEvent;
import com.neusoft.edu.model.calendar.CalendarService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CalendarAddActivity;

/**
 * 保存日程。参数：CalendarAddActivity、用户ID、圈子ID、CalendarEvent。结果交给 onEventSaved。
 */
public final class SaveEventTask extends ServiceTask<String> {
	private CalendarAddActivity activity;

	@Override
	protected String load(Object... params) throws Exception {
		activity = (CalendarAddActivity) params[0];
		CalendarService service = new CalendarService(api(activity));
		// saveEvent returns a string, and any non-null value counts as success; only that yes or
		// no reaches the activity.
		return service.saveEvent((String) params[1], (String) params[2], (CalendarEvent) params[3]);
	}

	@Override
	protected void onPostExecute(String id) {
		activity.onEventSaved(id != null);
	}
}
