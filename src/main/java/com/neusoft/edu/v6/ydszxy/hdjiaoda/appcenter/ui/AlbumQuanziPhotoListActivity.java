package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;

/**
 * 圈子相册的照片：同个人相册，另有启动参数 get_user_type、circle_id；tab_type 为 my / all。
 */
public class AlbumQuanziPhotoListActivity extends AlbumPhotoListActivity {

	String userType;
	String circleId;

	@Override
	void readExtras(Intent intent) {
		super.readExtras(intent);
		userType = intent.getStringExtra("get_user_type");
		circleId = intent.getStringExtra("circle_id");
	}
}
