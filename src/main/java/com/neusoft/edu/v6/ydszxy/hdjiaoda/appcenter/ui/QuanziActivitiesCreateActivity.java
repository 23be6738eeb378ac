/*
 * Overrides the shared activity form's save and upload hooks to add the circle id and the user
 * type to both API calls.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.PhotoInfo;

import java.io.UnsupportedEncodingException;

/**
 * 发起圈子活动。启动参数：create_type（offline / online）、get_user_type（unit / group）、
 * circle_id。线上活动没有地点，填网址；图片 uploadActivityPhoto，saveMyActivity。
 */
public class QuanziActivitiesCreateActivity extends ActivityFormActivity {

	String createType;
	String userType;
	String circleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// nameInput is still null when the superclass setup stopped early, and then no extras are
		// read.
		if (nameInput == null) {
			return;
		}
		Intent intent = getIntent();
		createType = intent.getStringExtra("create_type");
		userType = intent.getStringExtra("get_user_type");
		circleId = intent.getStringExtra("circle_id");
		// The online/offline choice comes from create_type and the checkbox is hidden, so the user
		// cannot change it. Any value other than "online" means offline.
		onlineCheck.setChecked("online".equals(createType));
		onlineCheck.setVisibility(View.GONE);
	}

	@Override
	protected String getFormTitle() {
		return "发起圈子活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		return api.saveMyActivity(user.token, user.userId, text(placeInput), text(unitInput),
				text(introduceInput), "", lineType(), text(typeInput), text(nameInput), startText(),
				endText(), photo, photo160, userType, circleId);
	}

	@Override
	protected PhotoInfo upload(ActivityApi api, String path) throws UnsupportedEncodingException {
		return api.uploadActivityPhoto(path, user.userId, user.token, "", userType, circleId);
	}
}
