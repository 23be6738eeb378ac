/*
 * Edit form for a personal activity. The base form is filled from the activity_json extra, and its
 * RESOURCE_ID becomes activityId. save and upload send that id, together with the form values and
 * the current photo fields, to the activity API.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.PhotoInfo;

import java.io.UnsupportedEncodingException;

/**
 * 修改活动（个人）：启动参数 activity_json 是活动详情的 JSON，表单由它填好；新图片 uploadActivityFile，updateActivity。
 */
public class ActivitiesModifyActivity extends ActivityFormActivity {

	/** 活动ID（RESOURCE_ID） */
	String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null here means the base onCreate returned early on a restore, so there are no views to
		// fill.
		if (nameInput == null) {
			return;
		}
		activityId = fillForm(getIntent().getStringExtra("activity_json"));
	}

	@Override
	protected String getFormTitle() {
		return "修改活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		// photo and photo160 hold the values fillForm read, unless uploadPhoto has already
		// replaced them with a new upload.
		return api.updateActivity(user.token, user.userId, user.userName, user.unitName,
				user.unitId, text(placeInput), text(unitInput), text(introduceInput), activityId, "",
				lineType(), text(typeInput), text(nameInput), startText(), endText(), photo, photo160);
	}

	@Override
	protected PhotoInfo upload(ActivityApi api, String path) throws UnsupportedEncodingException {
		return api.uploadActivityFile(path, user.userId, user.token, activityId);
	}
}
