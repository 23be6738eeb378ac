/*
 * Uses the same add-schedule form as its parent, but changes the title and stores the circle_id
 * extra in the inherited circleId once the parent's setup is done.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;

/**
 * 为圈子添加日程（extra circle_id）：与添加日程相同的表单。
 * DateTimeWheelPicker 对两种宿主各调一次 setStartTime/setEndTime/cancelTimeChoose，这些调用可重复。
 */
public class QuanziCalendarAddActivity extends CalendarAddActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitleText("圈子日程");
		circleId = getIntent().getStringExtra("circle_id");
	}
}
