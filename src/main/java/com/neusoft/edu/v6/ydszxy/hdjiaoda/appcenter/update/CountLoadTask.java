/*
 * Background check started from NewHomeActivity. On the worker thread it sums the unread reminder
 * counts, fetches the unread message count, and asks the server for a version newer than the
 * installed versionName. On the UI thread it reports the outcome through onUpdateChecked.
 * activity, manual and update are kept in fields so that onPostExecute can read them. Any
 * exception or missing reply becomes code -1 with zero counts.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update;

import android.os.AsyncTask;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.appcenter.AppListService;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.remind.RemindMenu;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 读取未读数量并检查新版本。参数：NewHomeActivity、userId、userKey（身份证号），可选 Boolean
 * 手动检查。结果交给 onUpdateChecked：code 1 有新版本（说明、安装包地址、版本号），0 已是最新版本，
 * -1 网络失败；alertNum 未读提醒数，msgNum 未读通知数。
 */
public final class CountLoadTask extends AsyncTask<Object, Void, int[]> {

	private NewHomeActivity activity;

	private boolean manual;

	/** 新版本（没有时 version 为空） */
	private AppInfo update;

	@Override
	protected int[] doInBackground(Object... params) {
		activity = (NewHomeActivity) params[0];
		String userId = (String) params[1];
		String userKey = (String) params[2];
		// The fourth parameter is optional; anything other than Boolean.TRUE, including a missing
		// value, counts as an automatic check.
		manual = params.length > 3 && Boolean.TRUE.equals(params[3]);
		try {
			ApiContext context = ((MyApplication) activity.getApplication()).getApiContext();
			RemindMenu menu = new RemindClient(context).getRemindMenu(userId, userKey);
			if (menu == null) {
				return null;
			}
			// The reminder total adds five category counts; the message count stays separate as
			// the second result value.
			int alertNum = menu.rc1Count + menu.rc2Count + menu.rc3Count + menu.rc4Count
					+ menu.rc6Count;
			int msgNum = new PimService(context).getPimCount(userId, userKey);
			update = new AppListService(context).getNewVersion(activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName);
			// A null reply means the check failed; a reply with an empty version means there is no
			// newer version.
			if (update == null) {
				return null;
			}
			return new int[] { alertNum, msgNum };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(int[] result) {
		// No callback is made once the activity is closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// A null menu also arrives here, so a failure in any of the three server calls looks the
		// same to the activity.
		if (result == null) {
			activity.onUpdateChecked(Integer.valueOf(-1), null, null, null, manual, 0, 0);
		} else if (update.version != null && update.version.length() > 0) {
			activity.onUpdateChecked(Integer.valueOf(1), update.description, update.apkUrl,
					update.version, manual, result[0], result[1]);
		} else {
			activity.onUpdateChecked(Integer.valueOf(0), null, null, null, manual, result[0],
					result[1]);
		}
	}
}
