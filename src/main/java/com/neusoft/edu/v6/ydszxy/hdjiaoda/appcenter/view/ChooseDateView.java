/*
 * Date picker popup for ZipAppDetailActivity. Each button calls back into the activity, and dates
 * are passed as year, month and day strings. weekMode is fixed at construction and decides whether
 * the week variant or the plain-date variant is called.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ZipAppDetailActivity;

import java.util.Calendar;

/**
 * 网页应用的日期选择窗口：年、月、日，"今天"、"确定"、"取消"。weekMode 为 true 时选的是
 * 日期所在的周（课表），否则是日期本身。
 */
public final class ChooseDateView extends RelativeLayout implements View.OnClickListener {

	ZipAppDetailActivity activity;

	boolean weekMode;

	DatePicker datePicker;

	Button todayButton;

	Button okButton;

	Button cancelButton;

	public ChooseDateView(Context context, boolean weekMode) {
		super(context);
		this.activity = (ZipAppDetailActivity) context;
		this.weekMode = weekMode;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.choose_date, this);
		datePicker = (DatePicker) findViewById(R.id.choose_date_picker);
		todayButton = (Button) findViewById(R.id.choose_date_today);
		okButton = (Button) findViewById(R.id.choose_date_ok);
		cancelButton = (Button) findViewById(R.id.choose_date_cancel);
		todayButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel only asks the activity to close the popup; no date is sent.
		if (v == cancelButton) {
			activity.cancelChoosePopUpWindow();
		} else if (v == todayButton) {
			if (weekMode) {
				// In week mode the activity works out today's week itself.
				activity.setTodayWeekDateToHtml5();
			} else {
				Calendar c = Calendar.getInstance();
				// Calendar months are 0-based, so March is sent as "3"; values carry no leading
				// zero, so day five is "5".
				activity.setDateToHtml5(String.valueOf(c.get(Calendar.YEAR)),
						String.valueOf(c.get(Calendar.MONTH) + 1),
						String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
			}
		} else if (v == okButton) {
			String year = String.valueOf(datePicker.getYear());
			// DatePicker months are 0-based too; adding 1 keeps the OK path consistent with the
			// today path.
			String month = String.valueOf(datePicker.getMonth() + 1);
			String day = String.valueOf(datePicker.getDayOfMonth());
			if (weekMode) {
				activity.setWeekDateToHtml5(year, month, day);
			} else {
				activity.setDateToHtml5(year, month, day);
			}
		}
	}
}
