/*
 * Fetches one page of the open app list and passes it to the Callback given as the second
 * argument.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.appcenter.AppList;
import com.neusoft.edu.appcenter.AppListService;

/**
 * 读取服务器提供的应用列表（AppListService.getOpenAppList）。参数：Activity、Callback、
 * 页号(String)。结果交给 callback.onAppListLoaded。
 */
public final class AppListTask extends ServiceTask<AppList> {

	/** 应用列表读取完成 */
	public interface Callback {
		void onAppListLoaded(boolean success, AppList result);
	}

	/**
	 * Saved in load because onPostExecute has no access to the arguments.
	 */
	private Callback callback;

	@Override
	protected AppList load(Object... params) throws Exception {
		Activity activity = (Activity) params[0];
		callback = (Callback) params[1];
		String pageNo = (String) params[2];
		AppListService service = new AppListService(api(activity));
		AppList result = service.getOpenAppList(pageNo);
		// An answer without a list is turned into null here, so the callback sees success false
		// rather than an empty result.
		if (result == null || result.list == null) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(AppList result) {
		callback.onAppListLoaded(result != null, result);
	}
}
