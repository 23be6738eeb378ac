/*
 * Builds a five-wheel picker (year, month, day, hour, five-minute step) from a starting Calendar
 * and reports the chosen time back to the activity that hosts it. The constructor copies the given
 * instant into workCalendar and stores the context in every typed host field whose class it is an
 * instance of. initViews then inflates the layout, positions each wheel from workCalendar and
 * attaches click and scroll listeners. Scroll listeners raise per-wheel flags that make onConfirm
 * return early until motion stops, and the year and month listeners call updateDays so the day
 * range follows. onConfirm writes the wheel positions into calendar and passes it to setStartTime
 * or setEndTime depending on forCreate, while onCancel calls cancelTimeChoose.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesCreateActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesModifyActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CalendarAddActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CreateNoticeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesCreateActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesModifyActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziCalendarAddActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.ArrayWheelAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.NumericWheelAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.WheelView;

import java.util.Calendar;

/**
 * 起始时间,终止时间选取的滚轮
 * 
 */
public final class DateTimeWheelPicker extends RelativeLayout {
	private WheelView yearWheel;

	private WheelView monthWheel;

	private WheelView dayWheel;

	private WheelView hourWheel;

	private WheelView minuteWheel;

	/**
	 * Each ...Scrolling flag is raised by its wheel's scroll listener between start and finish;
	 * onConfirm does nothing while any of them is true.
	 */
	boolean yearScrolling = false;

	boolean monthScrolling = false;

	boolean dayScrolling = false;

	boolean hourScrolling = false;

	boolean minuteScrolling = false;

	/**
	 * Set in initViews to the same object as workCalendar, so onConfirm writes into and hands out
	 * the picker's own Calendar, not the one passed to the constructor.
	 */
	public Calendar calendar = null;

	private CalendarAddActivity calendarAddActivity = null;
	
	private int hourOfDay = 9;//小时
	/**
	 * Index into minuteLabels, the minute divided by 5: 37 minutes gives slot 7, which shows the
	 * label "35".
	 */
	private int minuteSlot = 0;//分钟分片
	
	private int yearValue = 0 ;//年
	private int monthValue = 0;//月
	private int dayValue = 0;//日

	/**
	 * Twelve labels at five-minute steps; onConfirm stores wheel index times 5 as the minute.
	 */
	private String[] minuteLabels = { "00", "05", "10", "15", "20", "25","30", "35", "40", "45", "50", "55"};

	private ActivitiesCreateActivity activitiesCreateActivity = null;
	
	private QuanziActivitiesCreateActivity quanziActivitiesCreateActivity = null;
	
	private ActivitiesModifyActivity activitiesModifyActivity = null;
	
	private QuanziActivitiesModifyActivity quanziActivitiesModifyActivity = null;
	
	private QuanziCalendarAddActivity quanziCalendarAddActivity = null;
	
	private CreateNoticeActivity createNoticeActivity = null;
	
	/**
	 * true sends the confirmed time to setStartTime, false to setEndTime.
	 */
	private boolean forCreate = true;

	private Calendar workCalendar = Calendar.getInstance();
	
	public DateTimeWheelPicker(Context context, Calendar calendar,
			boolean forCreate) {

		super(context);

		// Copies only the instant, so later set calls on workCalendar leave the caller's Calendar
		// untouched.
		workCalendar.setTimeInMillis(calendar.getTimeInMillis());

		// A host field left null is skipped in onConfirm and onCancel.
		if (context instanceof CalendarAddActivity) {
			calendarAddActivity = (CalendarAddActivity) context;
		}

		if (context instanceof ActivitiesCreateActivity) {
			activitiesCreateActivity = (ActivitiesCreateActivity) context;
		}
		
		if (context instanceof QuanziActivitiesCreateActivity) {
			quanziActivitiesCreateActivity = (QuanziActivitiesCreateActivity) context;
		}

		if (context instanceof ActivitiesModifyActivity) {
			activitiesModifyActivity = (ActivitiesModifyActivity) context;
		}
		if (context instanceof QuanziActivitiesModifyActivity) {
			quanziActivitiesModifyActivity = (QuanziActivitiesModifyActivity) context;
		}
		
		if (context instanceof QuanziCalendarAddActivity) {
			quanziCalendarAddActivity = (QuanziCalendarAddActivity) context;
		}
		
		if (context instanceof CreateNoticeActivity) {
			createNoticeActivity = (CreateNoticeActivity) context;
		}
		

		this.forCreate = forCreate;

		// Must run after workCalendar is filled, because initViews reads the starting fields from
		// it.
		initViews(context);

	}

	@SuppressLint("NewApi")
	private void initViews(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.calender_time_choose_wheelview, this);

		hourOfDay = workCalendar.get(Calendar.HOUR_OF_DAY);

		minuteSlot = workCalendar.get(Calendar.MINUTE) / 5;
		
		// Year, 0-based month and day are read here because workCalendar's DATE is overwritten
		// with 1 a few steps later.
		yearValue = workCalendar.get(Calendar.YEAR) ; //当前年份 
		monthValue = workCalendar.get(Calendar.MONTH) ;//当前月份(从0开始) 
		dayValue = workCalendar.get(Calendar.DATE) ;//当前日期 
		System.out.println("年"+yearValue+"月"+monthValue+"日"+dayValue+"时"+hourOfDay);
		yearWheel = (WheelView) findViewById(R.id.year);

		monthWheel = (WheelView) findViewById(R.id.month);

		dayWheel = (WheelView) findViewById(R.id.day);

		hourWheel = (WheelView) findViewById(R.id.hour);

		minuteWheel = (WheelView) findViewById(R.id.mins);

        // 判断大小月及是否闰年,用来确定"日"的数据  
        boolean leapYear;
        // A year divisible by 4 is treated as leap here, e.g. 2024 % 4 == 0 gives February 29
        // days.
        switch (yearValue % 4) {
        case 0:
            leapYear = true;
            break;
        default:
            leapYear = false;
            break;
        }
        // 日的范围先按起始年月，年或月滚动停下后由 updateDays 跟随
        int maxDate ;   
        // monthValue is 0-based, so adding 1 maps it to calendar months; 2 is February, whose
        // length comes from the flag above.
        switch (monthValue + 1) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            maxDate = 31;
            break;
        case 2:
            maxDate = leapYear ? 29 : 28;
            break;
        default:
            maxDate = 30;
            break;
        }
		
		// 获取一个月的第一天是星期几
		calendar = workCalendar;
		int month_current = workCalendar.get(Calendar.MONTH);
		// This also changes calendar, since both names hold one object; dayValue was captured
		// beforehand, so the wheel still starts on the original day.
		workCalendar.set(Calendar.DATE, 1);// 把日期设置为本月1号
		int find = workCalendar.get(Calendar.DAY_OF_WEEK);// 本月1号是星期几
		
		WheelView wv_day = dayWheel;
		WheelView wv_month = monthWheel;
		WheelView wv_year = yearWheel;
		
		// 定义滚轮适配器
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDate, "%02d");

		wv_day.setAdapter(dayAdapter);
		// Day items start at 1, so day 15 sits at index 14; onConfirm adds the 1 back.
		wv_day.setCurrentItem(dayValue-1);// 滚动到日期
		wv_day.refresh();
		

		// 定义滚轮适配器
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12,"%02d");

		wv_month.setAdapter(monthAdapter);
		// The month wheel's index equals Calendar's 0-based month, so neither this line nor
		// onConfirm needs an offset.
		wv_month.setCurrentItem(monthValue);// 滚动到月份
		wv_month.refresh();
		
		
		
		// Still the starting year, since only DATE was changed above.
		int currentYear = workCalendar.get(Calendar.YEAR) ;
		int futureYear = currentYear + 10 ;//将来10年
		// Years run from 1980 to the start year plus 10; onConfirm relies on index 0 being 1980.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1980, futureYear);
		
		wv_year.setAdapter(yearAdapter);// 定义滚轮适配器

		// Compares each item's text with the year; if no item matches, for example a year before
		// 1980, index stays 0.
		int index = 0;
		for (int i = 0; i < yearAdapter.getItemsCount(); i++) { //根据当前年份找到对应item的index
			if (yearAdapter.getItem(i).equals("" + yearValue)) {
				index = i;
			}
		}
		wv_year.setCurrentItem(index);// 滚动到年
		wv_year.refresh();
		
		// The hour index equals the hour of day, 0 to 23, so no offset is needed.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));//hourWheel 适配器
		hourWheel.setCurrentItem(hourOfDay);//滚到当前小时
		hourWheel.refresh();

		ArrayWheelAdapter minutesAdapter = new ArrayWheelAdapter(minuteLabels, 0);

		minuteWheel.setAdapter(minutesAdapter);//定义分钟滚轮适配器
		minuteWheel.refresh();
		// Starts on the slot computed from the minute, e.g. slot 7 for 37 minutes.
		minuteWheel.setCurrentItem(minuteSlot);

		findViewById(R.id.sure_layout).setOnClickListener(new SureClickListener(this));

		findViewById(R.id.cancel_layout).setOnClickListener(new CancelClickListener(this));

		// Each listener writes its flag on this picker; the year and month ones also call
		// updateDays when scrolling stops.
		YearScrollListener yearScrollListener = new YearScrollListener(this);
		MonthScrollListener monthScrollListener = new MonthScrollListener(this);
		DayScrollListener dayScrollListener = new DayScrollListener(this);
		HourScrollListener hourScrollListener = new HourScrollListener(this);
		MinuteScrollListener minuteScrollListener = new MinuteScrollListener(this);

		// 设置滚轮事件
		wv_year.addScrollingListener(yearScrollListener);
		wv_month.addScrollingListener(monthScrollListener);
		wv_day.addScrollingListener(dayScrollListener);
		hourWheel.addScrollingListener(hourScrollListener);
		minuteWheel.addScrollingListener(minuteScrollListener);
	}
	
	/** 日的范围跟随所选的年和月（超出的日落到月末） */
	final void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		// clear() drops the time and other fields, so only the year, month and day 1 define the
		// date; e.g. year index 44 and month index 1 give February 2024, whose actual maximum is
		// 29.
		month.set(1980 + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	/**
	 * 确定按钮的回调函数
	 */
	public final void onConfirm() {

		// The wheels are read only after all of them have settled.
		if (yearScrolling || monthScrolling || dayScrolling || hourScrolling
				|| minuteScrolling) {
			return;
		}

		// Year index 0 is 1980, matching the adapter built in initViews.
		calendar.set(Calendar.YEAR, 1980 + yearWheel.getCurrentItem());

		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

		calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);

		calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());

		// Slot times 5, e.g. slot 7 stores minute 35; seconds keep whatever workCalendar already
		// held.
		calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem() * 5);

		// Each host receives this same Calendar object, not a copy.
		if (forCreate) {
			if (calendarAddActivity != null) {
				calendarAddActivity.setStartTime(calendar);
			}

			if (activitiesCreateActivity != null) {
				activitiesCreateActivity.setStartTime(calendar);
			}
			if (quanziActivitiesCreateActivity != null) {
				quanziActivitiesCreateActivity.setStartTime(calendar);
			}
			if (activitiesModifyActivity != null) {
				activitiesModifyActivity.setStartTime(calendar);
			}
			if (quanziActivitiesModifyActivity != null) {
				quanziActivitiesModifyActivity.setStartTime(calendar);
			}
			if (quanziCalendarAddActivity != null) {
				quanziCalendarAddActivity.setStartTime(calendar);
			}	
			if (createNoticeActivity != null) {
				createNoticeActivity.setStartTime(calendar);
			}
			
		} else {
			if (calendarAddActivity != null) {
				calendarAddActivity.setEndTime(calendar);
			}

			if (activitiesCreateActivity != null) {
				activitiesCreateActivity.setEndTime(calendar);
			}
			
			if (quanziActivitiesCreateActivity != null) {
				quanziActivitiesCreateActivity.setEndTime(calendar);
			}			

			if (activitiesModifyActivity != null) {
				activitiesModifyActivity.setEndTime(calendar);
			}
			
			if (quanziActivitiesModifyActivity != null) {
				quanziActivitiesModifyActivity.setEndTime(calendar);
			}
			
			if (quanziCalendarAddActivity != null) {
				quanziCalendarAddActivity.setEndTime(calendar);
			}
		}

	}

	/**
	 * 取消按钮的回调函数
	 */
	public final void onCancel() {

		// Each recognised host is told the choice was cancelled, and the wheel values are not
		// written to calendar.
		if (calendarAddActivity != null) {
			calendarAddActivity.cancelTimeChoose();
		}

		if (activitiesCreateActivity != null) {
			activitiesCreateActivity.cancelTimeChoose();
		}
		
		if (quanziActivitiesCreateActivity != null) {
			quanziActivitiesCreateActivity.cancelTimeChoose();
		}

		if (activitiesModifyActivity != null) {
			activitiesModifyActivity.cancelTimeChoose();
		}

		if (quanziActivitiesModifyActivity != null) {
			quanziActivitiesModifyActivity.cancelTimeChoose();
		}
		
		if (quanziCalendarAddActivity != null) {
			quanziCalendarAddActivity.cancelTimeChoose();
		}
		
		if (createNoticeActivity != null) {
			createNoticeActivity.cancelTimeChoose();
		}
		
	}
}
