package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 我的主页：与好友主页同样的页头，显示当前用户的名字和头像。
 * 自己的动态列表由 issue 7 接入（还没有动态接口）。
 */
public class QuanziDetailMyselfActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout listContainer;
	private Title titleBar;
	UserInfo userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.pull_refresh_scrollview);
		userSession = ((MyApplication) getApplication()).getUserSession();

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("我的主页");
		titleBar.setLeftButtonListener(this);
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		listContainer = (LinearLayout) findViewById(R.id.fresh_list_view);
		renderContent();
	}

	private void renderContent() {
		listContainer.removeAllViews();
		View topView = getLayoutInflater().inflate(R.layout.quanzi_detail_main_top, null);
		ImageView welcome = (ImageView) topView.findViewById(R.id.welcome);
		welcome.setImageResource(R.drawable.homepage_bg_1);
		ImageView avatar = (ImageView) topView.findViewById(R.id.user_avatar);
		avatar.setImageBitmap(ImageLoader.createAvatarBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.head_icon)));
		TextView name = (TextView) topView.findViewById(R.id.quanzi_name);
		name.setText(userSession.userName);
		topView.findViewById(R.id.quanzi_friend_unit).setVisibility(View.GONE);
		topView.findViewById(R.id.layout_img).setVisibility(View.GONE);
		topView.findViewById(R.id.iv_nav_left).setVisibility(View.GONE);
		topView.findViewById(R.id.iv_nav_right).setVisibility(View.GONE);
		topView.findViewById(R.id.back_btn).setOnClickListener(this);
		listContainer.addView(topView);
		listContainer.addView(getLayoutInflater().inflate(R.layout.no_data_list_item, null));
	}

	/** 返回 */
	@Override
	public void onClick(View view) {
		onBackPressed();
	}
}
