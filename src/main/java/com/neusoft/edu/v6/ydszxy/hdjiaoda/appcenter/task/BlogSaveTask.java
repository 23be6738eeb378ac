/*
 * Saves a blog or a talk through BlogService. For a talk with an image, it first uploads the file
 * through QaService and then saves the returned image path with the talk.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.qa.UploadResult;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogEditActivity;

/**
 * 保存日志或话题。参数：(BlogEditActivity, "blog"|"talk", resourceId（新建为""）, circleId, userType,
 * title, content, userId, token, 图片文件（可为null）) → onSaved(是否有应答, 是否已保存)
 * 有图片时先上传（QaService.uploadTwitterImage），再把图片路径随话题保存。
 */
public final class BlogSaveTask extends ServiceTask<Boolean> {

	private BlogEditActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (BlogEditActivity) params[0];
		String type = (String) params[1];
		String resourceId = (String) params[2];
		String circleId = (String) params[3];
		String userType = (String) params[4];
		String title = (String) params[5];
		String content = (String) params[6];
		String userId = (String) params[7];
		String token = (String) params[8];
		String imageFile = (String) params[9];
		BlogService service = new BlogService(api(activity));
		if ("talk".equals(type)) {
			// Stays empty when no image file is given, so a talk without an image is saved with an
			// empty path.
			String imagePath = "";
			if (imageFile != null) {
				UploadResult upload = new QaService(api(activity)).uploadTwitterImage(imageFile);
				// An upload counts only when its result field equals the string "true". Otherwise
				// the task returns null without saving, and the screen gets (false, false).
				if (upload == null || !"true".equals(upload.result)) {
					return null;
				}
				imagePath = upload.imagePath;
			}
			return service.saveTalk(resourceId, circleId, userType, title, content, imagePath, userId, token);
		}
		// Any type other than "talk" saves a blog, which ignores circleId, userType and the image.
		return service.saveBlog(resourceId, title, content, userId, token);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		boolean answered = result != null;
		activity.onSaved(answered, answered && result.booleanValue());
	}
}
