/*
 * Notice-composing screen whose start-time field opens a DateTimeWheelPicker inside pickerLayout.
 * The picker calls back setStartTime with the chosen Calendar, or cancelTimeChoose to dismiss.
 * Both remove the picker and hide the frame, and setStartTime also rewrites the text. startTime is
 * the only source of the time shown.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.DateTimeWheelPicker;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 发布通知：用时间滚轮选时间，显示选定的时间。
 */
public class CreateNoticeActivity extends BaseActivity {
	/**
	 * Minute precision: the seconds and milliseconds held in startTime are not shown.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private Title titleBar;
	private TextView timeText;
	private FrameLayout pickerLayout;

	/**
	 * Starts at the moment the screen object is created, so the field shows the current time until
	 * a choice is made.
	 */
	Calendar startTime = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_notice);

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("发布通知");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		timeText = (TextView) findViewById(R.id.txt_start_time);
		timeText.setText(timeFormat.format(startTime.getTime()));
		pickerLayout = (FrameLayout) findViewById(R.id.picker_layout);
		// Hidden at start; only a click on the time text reveals it.
		pickerLayout.setVisibility(View.GONE);
		timeText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The old picker is removed first, so repeated clicks never stack pickers. Each
				// new picker starts from the current startTime.
				pickerLayout.removeAllViews();
				pickerLayout.addView(new DateTimeWheelPicker(CreateNoticeActivity.this, startTime, true));
				pickerLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/** 滚轮选定的时间 */
	public void setStartTime(Calendar calendar) {
		// The calendar is cloned, so later changes the picker makes to its own Calendar do not
		// alter the kept time.
		startTime = (Calendar) calendar.clone();
		timeText.setText(timeFormat.format(startTime.getTime()));
		// Closing here means a confirmed choice also dismisses the picker.
		cancelTimeChoose();
	}

	/** 关闭时间滚轮 */
	public void cancelTimeChoose() {
		pickerLayout.removeAllViews();
		pickerLayout.setVisibility(View.GONE);
	}
}
