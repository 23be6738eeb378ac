/*
 * Collects a new calendar event's title, place, start and end times and reminder, then sends it
 * with SaveEventTask. Start and end are kept as Calendar fields. Tapping either time label places
 * a DateTimeWheelPicker in pickerLayout, and the picker reports back through setStartTime,
 * setEndTime or cancelTimeChoose, each of which hides it again. save shows a progress dialog that
 * onEventSaved closes, and the back key first closes an open picker before leaving.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.neusoft.edu.model.calendar.CalendarEvent;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SaveEventTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.DateTimeWheelPicker;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 添加日程：标题、地点，开始和结束时间用滚轮选择（DateTimeWheelPicker），提前提醒；“保存”存到服务器。
 */
public class CalendarAddActivity extends BaseActivity {
	/**
	 * Uses minute precision on a 24-hour clock, so seconds are never shown in either label.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	Title titleBar;
	EditText titleEdit;
	EditText placeEdit;
	TextView startText;
	TextView endText;
	private FrameLayout pickerLayout;

	Calendar startTime;
	Calendar endTime;

	/** 提醒选项对应的提前分钟数 */
	static final int[] REMIND_MINUTES = { 0, 5, 15, 30, 60 };
	/**
	 * Its selected position indexes REMIND_MINUTES directly, so that array's order and length must
	 * match i12_remind_options; e.g. position 2 means 15 minutes.
	 */
	Spinner remindSpinner;

	/** 圈子日程的圈子ID，个人日程为空 */
	String circleId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_add);

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("添加日程");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("保存");
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});

		titleEdit = (EditText) findViewById(R.id.edit_title);
		placeEdit = (EditText) findViewById(R.id.edit_place);
		startText = (TextView) findViewById(R.id.txt_start_time);
		endText = (TextView) findViewById(R.id.txt_end_time);
		pickerLayout = (FrameLayout) findViewById(R.id.picker_layout);
		pickerLayout.setVisibility(View.GONE);
		remindSpinner = (Spinner) findViewById(R.id.spinner_remind);
		remindSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.i12_remind_options,
				android.R.layout.simple_spinner_item));

		// 开始时间取下一个整点，结束时间晚一小时
		startTime = Calendar.getInstance();
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		// For example, at 14:37:12 this gives 15:00:00.000 and an end of 16:00; at exactly 14:00
		// the start still moves to 15:00.
		startTime.add(Calendar.HOUR_OF_DAY, 1);
		// A clone, so that adding an hour to endTime leaves startTime unchanged.
		endTime = (Calendar) startTime.clone();
		endTime.add(Calendar.HOUR_OF_DAY, 1);
		startText.setText(timeFormat.format(startTime.getTime()));
		endText.setText(timeFormat.format(endTime.getTime()));

		startText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPicker(true);
			}
		});
		endText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPicker(false);
			}
		});
	}

	/** 打开时间滚轮：forStart 为真时选开始时间，否则选结束时间 */
	final void showPicker(boolean forStart) {
		// Any earlier picker is removed first, so the layout never holds more than one wheel.
		pickerLayout.removeAllViews();
		// The stored Calendar object is handed to the picker as its starting value; the setters
		// later store a clone of whatever the picker reports.
		pickerLayout.addView(new DateTimeWheelPicker(this, forStart ? startTime : endTime, forStart));
		pickerLayout.setVisibility(View.VISIBLE);
	}

	/** 滚轮选定的开始时间 */
	public void setStartTime(Calendar calendar) {
		// Cloning keeps the stored start separate from the picker's Calendar object.
		startTime = (Calendar) calendar.clone();
		startText.setText(timeFormat.format(startTime.getTime()));
		cancelTimeChoose();
	}

	/** 滚轮选定的结束时间 */
	public void setEndTime(Calendar calendar) {
		endTime = (Calendar) calendar.clone();
		endText.setText(timeFormat.format(endTime.getTime()));
		cancelTimeChoose();
	}

	/** 关闭时间滚轮 */
	public void cancelTimeChoose() {
		pickerLayout.removeAllViews();
		pickerLayout.setVisibility(View.GONE);
	}

	final void save() {
		CalendarEvent event = new CalendarEvent();
		event.title = titleEdit.getText().toString();
		event.location = placeEdit.getText().toString();
		event.startTime = startTime.getTimeInMillis();
		event.endTime = endTime.getTimeInMillis();
		// For example, the fourth option, position 3, gives a reminder 30 minutes before the
		// start.
		event.reminderMinutes = REMIND_MINUTES[remindSpinner.getSelectedItemPosition()];
		// The dialog opens before the task starts and is closed in onEventSaved.
		showProgressDialog(false);
		// The arguments are the activity, the user id, the circle id and the event; circleId is
		// empty for a personal event.
		new SaveEventTask().execute(this, getCurrentUser().userId, circleId, event);
	}

	/** 保存的结果：成功时回到月历 */
	public void onEventSaved(boolean success) {
		closeProgressDialog();
		if (success) {
			// On failure the screen stays open with its inputs intact, so the user can retry.
			setResult(RESULT_OK);
			finish();
		} else {
			showNetworkErrorDialog();
		}
	}

	@Override
	public void onBackPressed() {
		// An open picker is closed first, so leaving the screen then takes a second back press.
		if (pickerLayout.getVisibility() == View.VISIBLE) {
			cancelTimeChoose();
		} else {
			super.onBackPressed();
		}
	}
}
