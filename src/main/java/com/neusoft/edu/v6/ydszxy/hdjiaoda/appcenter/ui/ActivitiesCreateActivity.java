package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import com.neusoft.edu.activity.ActivityApi;

/**
 * 发起活动（个人）：saveActivity。
 */
public class ActivitiesCreateActivity extends ActivityFormActivity {

	@Override
	protected String getFormTitle() {
		return "发起活动";
	}

	@Override
	public boolean save(ActivityApi api) {
		return api.saveActivity(user.token, user.userId, user.userName, user.unitName, user.unitId,
				text(placeInput), text(unitInput), text(introduceInput), "", lineType(),
				text(typeInput), text(nameInput), startText(), endText(), "", "");
	}
}
