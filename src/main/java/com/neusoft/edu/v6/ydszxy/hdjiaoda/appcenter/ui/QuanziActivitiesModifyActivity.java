/*
 * Reuses the shared activity form to edit an existing circle activity. onCreate fills the form
 * from the JSON extra and keeps the activity id that fillForm returns. save and upload then send
 * that id with the user type and the session token.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.PhotoInfo;

import java.io.UnsupportedEncodingException;

/**
 * 修改圈子活动。启动参数：activity_json（活动详情的 JSON）、get_user_type（unit / group）、
 * circle_id；新图片 uploadUnitOrGroupPhoto，updateUnitOrGroupActivity。
 */
public class QuanziActivitiesModifyActivity extends ActivityFormActivity {

	String activityId;
	String userType;
	String circleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null nameInput means the base class did not build the form, so no extras are read and
		// no field is touched.
		if (nameInput == null) {
			return;
		}
		Intent intent = getIntent();
		userType = intent.getStringExtra("get_user_type");
		circleId = intent.getStringExtra("circle_id");
		onlineCheck.setVisibility(View.GONE);
		// fillForm both fills the fields and returns the activity id; save and upload depend on it
		// being set here, before either can run.
		activityId = fillForm(intent.getStringExtra("activity_json"));
	}

	@Override
	protected String getFormTitle() {
		return "修改圈子活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		return api.updateUnitOrGroupActivity(text(placeInput), text(unitInput),
				text(introduceInput), activityId, "", lineType(), text(typeInput), text(nameInput),
				startText(), endText(), photo, photo160, userType, user.token);
	}

	@Override
	protected PhotoInfo upload(ActivityApi api, String path) throws UnsupportedEncodingException {
		return api.uploadUnitOrGroupPhoto(path, user.userId, user.token, activityId, userType);
	}
}
