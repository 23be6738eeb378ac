/*
 * Supplies the personal-activity variant of the activity form: its title, how it saves and how it
 * uploads an image.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.PhotoInfo;

import java.io.UnsupportedEncodingException;

/**
 * 发起活动（个人）：图片 uploadActivityImage，saveActivity。
 */
public class ActivitiesCreateActivity extends ActivityFormActivity {

	@Override
	protected String getFormTitle() {
		return "发起活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		// The form fields, the user's session data and the uploaded photo and photo160 go to
		// saveActivity. The ninth argument is always empty.
		return api.saveActivity(user.token, user.userId, user.userName, user.unitName, user.unitId,
				text(placeInput), text(unitInput), text(introduceInput), "", lineType(),
				text(typeInput), text(nameInput), startText(), endText(), photo, photo160);
	}

	@Override
	protected PhotoInfo upload(ActivityApi api, String path) throws UnsupportedEncodingException {
		// The image is uploaded under the current user, with an empty last argument.
		return api.uploadActivityImage(path, user.userId, user.token, "");
	}
}
