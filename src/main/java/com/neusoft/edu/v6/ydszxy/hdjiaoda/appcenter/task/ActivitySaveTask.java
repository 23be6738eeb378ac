/*
 * Uploads the form's photo and then saves the form, both through one ActivityApi, and reports the
 * combined outcome to onSaved.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivityFormActivity;

/**
 * 保存活动表单（新建或修改，个人或圈子）：先上传选好的图片。参数：(ActivityFormActivity)；表单自己决定调用哪个接口。
 * 回调 onSaved(是否保存)。
 */
public final class ActivitySaveTask extends ServiceTask<Boolean> {

	private ActivityFormActivity form;

	@Override
	protected Boolean load(Object... params) throws Exception {
		form = (ActivityFormActivity) params[0];
		ActivityApi api = new ActivityApi(api(form));
		// && short-circuits, so a failed upload skips save and the task reports false.
		return Boolean.valueOf(form.uploadPhoto(api) && form.save(api));
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		form.onSaved(Boolean.TRUE.equals(saved));
	}
}
