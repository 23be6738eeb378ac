/*
 * Month calendar screen. The month shown is the current month shifted by jumpMonth, and showMonth
 * builds a new MonthCalendarAdapter for it. updateCalendar redraws the month title from the
 * adapter and can mark a tapped day as selected. Adding an entry opens CalendarAddActivity with
 * request code 1; a RESULT_OK from it rebuilds the month so the new entry shows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MonthCalendarAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.Calendar;

/**
 * 日程：月历（6行7列），可以前后翻月；有日程的日子打点。“添加”打开添加日程。
 */
public class ArrangeActivity extends BaseActivity {
	private Title titleBar;
	private GridView gridView;
	private TextView monthText;
	private MonthCalendarAdapter adapter;

	/** 相对本月翻过的月数 */
	private int jumpMonth = 0;
	private int yearNow;
	private int monthNow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arrange);

		Calendar now = Calendar.getInstance();
		yearNow = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the range 1 to 12 that the adapter
		// receives.
		monthNow = now.get(Calendar.MONTH) + 1;

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("日程");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("添加");
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(new Intent(ArrangeActivity.this, CalendarAddActivity.class), 1);
			}
		});

		monthText = (TextView) findViewById(R.id.txt_month);
		findViewById(R.id.btn_prev_month).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// jumpMonth is an offset from the current month; for example, two taps on previous
				// give -2, and the adapter works out the resulting year and month.
				jumpMonth--;
				showMonth();
			}
		});
		findViewById(R.id.btn_next_month).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				jumpMonth++;
				showMonth();
			}
		});

		gridView = (GridView) findViewById(R.id.calendar_grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// 只能选本月的日子
				if (position >= adapter.getFirstDayOfMonth() && position <= adapter.getLastofMonth()) {
					updateCalendar(position);
				}
			}
		});
		showMonth();
	}

	/** 显示 jumpMonth 对应的月份，并读取该月的日程 */
	private void showMonth() {
		// A new adapter is built for every month change, so the earlier selection is not carried
		// over.
		adapter = new MonthCalendarAdapter(this, jumpMonth, yearNow, monthNow, true);
		gridView.setAdapter(adapter);
		// -1 redraws the title and the grid without selecting any cell.
		updateCalendar(-1);
	}

	/**
	 * 重画月份标题和月历。position 不小于0时选中该格，负数时保持原来的选择。
	 */
	public final void updateCalendar(int position) {
		if (adapter == null) {
			return;
		}
		if (position >= 0) {
			adapter.selectedPosition = position;
		}
		// Year and month are read back from the adapter, which has already applied jumpMonth.
		monthText.setText(adapter.getYear() + "年" + adapter.getMonth() + "月");
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Rebuilding the month after a successful add brings the new entry into the grid.
			showMonth();
		}
	}
}
