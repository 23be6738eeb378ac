/*
 * Lost-and-found screen: a LostGoodsTypeView is made in code and added after the title in the
 * title's parent LinearLayout, filling the remaining space.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.LostGoodsTypeView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 失物招领：物品分类（LostGoodsTypeView）。
 */
public class LostAllListActivity extends BaseActivity {

	Title titleBar;

	LostGoodsTypeView typeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("失物招领");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		typeView = new LostGoodsTypeView(this);
		((LinearLayout) titleBar.getParent()).addView(typeView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}
}
