/*
 * Publishes a new question in the background, uploading an image first when a path is given, and
 * reports the outcome to QandACreateActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.qa.UploadResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandACreateActivity;

/**
 * 向部门提问。参数：QandACreateActivity，QaService.publishNewQuestion 的前9个参数（同顺序），
 * 图片文件路径（没有图片为 null，有则先上传）。结果交给 onPublishResult。
 */
public final class QandAPublishTask extends ServiceTask<Boolean> {
	private QandACreateActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (QandACreateActivity) params[0];
		QaService service = new QaService(api(activity));
		// Without an image, the three image fields are sent as empty strings.
		String[] image = { "", "", "" };
		if (params[10] != null) {
			UploadResult upload = service.uploadImage((String) params[10]);
			// Any upload answer other than "true" stops here with null. The question is then not
			// published, and the activity gets (false, false).
			if (!"true".equals(upload.result)) {
				return null;
			}
			// The order of new name, old name and relative path must match the last three
			// parameters of publishNewQuestion.
			image = new String[] { upload.fileNewName, upload.fileOldName, upload.relativePath };
		}
		return Boolean.valueOf(service.publishNewQuestion((String) params[1],
				(String) params[2], (String) params[3], (String) params[4],
				(String) params[5], (String) params[6], (String) params[7],
				(String) params[8], (String) params[9], image[0], image[1], image[2]));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Null, whether from a failed upload or from an exception, is reported as (false, false).
		if (result == null) {
			activity.onPublishResult(false, false);
		} else {
			activity.onPublishResult(true, result.booleanValue());
		}
	}
}
