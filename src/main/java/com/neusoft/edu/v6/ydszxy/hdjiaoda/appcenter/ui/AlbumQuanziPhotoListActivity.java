package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 圈子相册的照片。启动参数：album_name、album_id、user_name、user_avater、tab_type（my / all）、
 * creator_id、get_user_type、circle_id。
 * 相册数据由 issue 7 接入（还没有相册接口），现在显示为空。
 */
public class AlbumQuanziPhotoListActivity extends BaseActivity implements View.OnClickListener {

	String albumName;
	String albumId;
	String userName;
	String userAvatar;
	String tabType;
	String creatorId;
	String userType;
	String circleId;
	private Title titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.album_list);
		readExtras(getIntent());
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText(albumName != null ? albumName : "相册");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(this);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.album_empty_text)).setVisibility(View.VISIBLE);
	}

	/** 标题栏返回 */
	@Override
	public void onClick(View view) {
		onBackPressed();
	}

	private void readExtras(Intent intent) {
		albumName = intent.getStringExtra("album_name");
		albumId = intent.getStringExtra("album_id");
		userName = intent.getStringExtra("user_name");
		userAvatar = intent.getStringExtra("user_avater");
		tabType = intent.getStringExtra("tab_type");
		creatorId = intent.getStringExtra("creator_id");
		userType = intent.getStringExtra("get_user_type");
		circleId = intent.getStringExtra("circle_id");
	}
}
