package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivityFormActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 保存活动表单（新建或修改，个人或圈子）：先上传选好的图片。参数：(ActivityFormActivity)；表单自己决定调用哪个接口。
 * 回调 onSaved(是否保存)。
 */
public final class ActivitySaveTask extends AsyncTask<Object, Void, Boolean> {

	private ActivityFormActivity form;

	@Override
	protected final Boolean doInBackground(Object... params) {
		form = (ActivityFormActivity) params[0];
		try {
			ActivityApi api = new ActivityApi(((MyApplication) form.getApplication()).getApiContext());
			return Boolean.valueOf(form.uploadPhoto(api) && form.save(api));
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Boolean saved) {
		form.onSaved(saved.booleanValue());
	}
}
