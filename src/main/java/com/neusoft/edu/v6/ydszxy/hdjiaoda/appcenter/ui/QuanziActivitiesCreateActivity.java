package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.edu.activity.ActivityApi;

/**
 * 发起圈子活动。启动参数：create_type（offline / online）、get_user_type（unit / group）、
 * circle_id。线上活动没有地点，填网址；saveMyActivity。
 */
public class QuanziActivitiesCreateActivity extends ActivityFormActivity {

	String createType;
	String userType;
	String circleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (nameInput == null) {
			return;
		}
		Intent intent = getIntent();
		createType = intent.getStringExtra("create_type");
		userType = intent.getStringExtra("get_user_type");
		circleId = intent.getStringExtra("circle_id");
		onlineCheck.setChecked("online".equals(createType));
		onlineCheck.setVisibility(View.GONE);
		placeInput.setHint("online".equals(createType) ? "活动网址" : "活动地点");
	}

	@Override
	protected String getFormTitle() {
		return "发起圈子活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		return api.saveMyActivity(user.token, user.userId, text(placeInput), text(unitInput),
				text(introduceInput), "", lineType(), text(typeInput), text(nameInput), startText(),
				endText(), "", "", userType, circleId);
	}
}
