package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 相册列表：我的相册；带 circle_id（和 get_user_type）启动时是这个圈子的相册。
 * 相册数据由 issue 7 接入（还没有相册接口），现在显示为空。
 */
public class AlbumPersonalListActivity extends BaseActivity implements View.OnClickListener {

	String circleId;
	String userType;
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
		titleBar.setTitleText("相册");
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
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
	}
}
