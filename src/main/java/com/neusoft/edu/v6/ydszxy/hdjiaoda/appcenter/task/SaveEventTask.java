package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.calendar.CalendarEvent;
import com.neusoft.edu.model.calendar.CalendarService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CalendarAddActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 保存日程。参数：CalendarAddActivity、用户ID、圈子ID、CalendarEvent。结果交给 onEventSaved。
 */
public final class SaveEventTask extends AsyncTask<Object, Void, String> {
	private CalendarAddActivity activity;

	@Override
	protected String doInBackground(Object... params) {
		activity = (CalendarAddActivity) params[0];
		try {
			CalendarService service = new CalendarService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.saveEvent((String) params[1], (String) params[2], (CalendarEvent) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String id) {
		activity.onEventSaved(id != null);
	}
}
