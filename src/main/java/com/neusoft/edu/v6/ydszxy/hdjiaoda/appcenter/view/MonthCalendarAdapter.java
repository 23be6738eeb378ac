/*
 * Supplies the 42 cells of a six-week month grid: leading days of the previous month, then the
 * days of the shown month, then next-month days numbered from 1. The second constructor turns the
 * jump offsets into a year and month, asks CalendarMath for the month length, first weekday and
 * previous month length, and fills the grid through fillDate. Event markers come either from
 * MyApplication's per-month store, read inside fillDate, or, when isShowActivities is true, from
 * LoadEventsTask through onDataLoaded, which caches the result, schedules reminders, refills the
 * grid and refreshes the view. getView draws each cell's text colour, selection background and
 * event dot from todayPosition, selectedPosition and dateTimes.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.model.calendar.CalendarEvent;
import com.neusoft.edu.model.calendar.EventListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.LoadEventsTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ArrangeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 日历月份的adapter
 * 
 */
public final class MonthCalendarAdapter extends BaseAdapter {
	private boolean isLeapYear = false;// 是否为闰年

	private int daysOfMonth = 0; // 某月的天数

	/**
	 * Grid index of the shown month's first day; the cells before it hold previous-month days.
	 */
	private int dayOfWeek = 0; // 具体某一天是星期一/二/../日

	private int lastDaysOfMonth = 0; // 上一个月的总天数

	private Context context;

	private ArrangeActivity arrangeActivity;

	private ImageView dayImg;// 圆角矩形背景

	private ImageView onThisMonthShijianImg;// 本月事件图标

	private TextView dateTextView;// 日期显示框

	private String dateWeekWeek[] = new String[6 * 7];// 7*6 42个日期的数组

	private CalendarMath calendarMath = null;

	private String showYear = "";// 要传给父Activity的年份

	private String showMonth = "";// 要传给父Activity的月份

	/**
	 * Set from outside the adapter; -1 matches no cell, so no cell is drawn as selected.
	 */
	public int selectedPosition = -1;// 选中显示日期的位置

	/**
	 * M and d are not padded, so the split parts compare directly with plain int strings: 5
	 * October 2012 gives "2012", "10" and "5".
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");// "2012-10-5"的类型

	/**
	 * Stays -1 when today is not in the shown month.
	 */
	private int todayPosition = -1;// 当前日期是日历日期中的第几个，即第几个位置

	private MyApplication app;

	/**
	 * Grid positions of cells that have events; unused slots stay -1, so they match no cell.
	 */
	private int[] dateTimes = null;// 用来存放所有本月有日程的标志

	/**
	 * true loads events from the server, false reads them from MyApplication's store.
	 */
	private boolean fromInternet;

	private String spareText1 = "";// 备用的text1
	private String spareText2 = "";// 备用的text2
	private String spareText3 = "";// 备用的text3

	private String nowTime = "";
	private String startYear = "";// 系统当前的年
	private String startMonth = ""; // 系统当前的月
	private String startDate = "";// 系统当前的日

	/**
	 * In remote mode this stays null until onDataLoaded supplies the list.
	 */
	List<CalendarEvent> calendarEvents = null;// 存放本月的日程数据

	private int yearShowing = 0;// 当前正在显示的年
	private int monthShowing = 0;// 当前正在显示的月

	public MonthCalendarAdapter() {
		super();
		// Today's date is captured once here; todayPosition is computed against these three parts.
		nowTime = sdf.format(new Date());
		startYear = nowTime.split("-")[0];
		startMonth = nowTime.split("-")[1];
		startDate = nowTime.split("-")[2];
	}

	// year_add,month_sub由jump_month,jump_year,year_c计算得到，用来表示和显示
	public MonthCalendarAdapter(Context context, int jump_month,
			int jump_year, int year_c, boolean isShowActivities) {

		this();

		this.context = context;

		// The context must be an ArrangeActivity, or this cast throws ClassCastException.
		arrangeActivity = (ArrangeActivity) context;

		app = (MyApplication) arrangeActivity.getApplication();

		calendarMath = new CalendarMath();

		fromInternet = isShowActivities;

		// For month_add above 0, a multiple of 12 maps to December: 12 gives month 12 of
		// jump_year, and 14 gives month 2 of jump_year + 1.
		int month_add = year_c + jump_month;
		int year_add;// 要显示的是多少年
		int month_sub;
		if (month_add > 0) {
			if (month_add % 12 == 0) {
				year_add = (month_add / 12) + jump_year - 1;
				month_sub = 12;
			} else {
				year_add = (month_add / 12) + jump_year;
				month_sub = (month_add % 12);
			}
		} else {
			// For zero or negative month_add: 0 gives December of jump_year - 1, -1 gives November
			// of jump_year - 1, and -13 gives November of jump_year - 2, because Java division and
			// remainder truncate toward zero.
			year_add = (jump_year - 1) + (month_add / 12);
			month_sub = (month_add % 12) + 12;
		}
		year_selected = String.valueOf(year_add);
		month_selected = String.valueOf(month_sub);

		int year_int_show = Integer.parseInt(year_selected);// 由String转变为int
		int month_int_show = Integer.parseInt(month_selected);
		yearShowing = year_int_show;
		monthShowing = month_int_show;

		isLeapYear = calendarMath.isLeapYear(year_int_show);// 是否为闰年
		daysOfMonth = calendarMath.getDaysOfMonth(isLeapYear,
				month_int_show);// 某月的总天数
		dayOfWeek = calendarMath.getWeekdayOfMonth(year_int_show,
				month_int_show);// 某月第一天为星期几
		// The previous month's length is taken from month_int_show - 1 with this year's leap flag.
		lastDaysOfMonth = calendarMath.getDaysOfMonth(isLeapYear,
				month_int_show - 1);// 上一个月的总天数

		// fillDate needs dayOfWeek, daysOfMonth and lastDaysOfMonth set first.
		fillDate(year_int_show, month_int_show);

		if (fromInternet) {
			Calendar c = Calendar.getInstance();
			int nowYear = Integer.parseInt(year_selected);// 本月年（传入的数字Int）
			int nowMonth = Integer.parseInt(month_selected);// 本月月
			// Local midnight on day 1, with milliseconds cleared so the range starts on a whole
			// second.
			c.set(nowYear, nowMonth - 1, 1, 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");// 起始和终止的字符串
			String startTimeStr = dateFormat.format(c.getTime());// 起始日期
			long startTime = c.getTime().getTime();// 起始的毫秒数
			// The end is one month plus two days later, e.g. March 2020 gives 2020-03-01 00:00:00
			// to 2020-04-03 00:00:00.
			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DATE, 2);
			String endTimeStr = dateFormat.format(c.getTime());// 终止日期
			long endTime = c.getTime().getTime();// 终止的毫秒数

			// 从远端取得Activities信息
			arrangeActivity.showProgressDialog(false);
			// Passes this adapter, the login fields and the millisecond range; until onDataLoaded
			// runs, calendarEvents stays null and no dots are drawn.
			new LoadEventsTask().execute(arrangeActivity, this,
					((MyApplication) arrangeActivity.getApplication())
							.getLoginInfo().userId,
					((MyApplication) arrangeActivity.getApplication())
							.getLoginInfo().verify,
					((MyApplication) arrangeActivity.getApplication())
							.getLoginInfo().netId, startTime, endTime);

		}

	}

	// 加载指定年月的日期：得到本月的总天数及第一天是星期几，并填充上月、本月和下月在此日历上显示的日期
	private void fillDate(int year_int_show, int month_int_show) {
		// Remote mode skips the store and uses whatever onDataLoaded put in calendarEvents.
		if (!fromInternet) {
			try {
				// The store key is the year and month joined with no separator, e.g. 2020 and 3
				// give "20203"; onDataLoaded uses the same key for putMonthData and addReminder.
				calendarEvents = ((MyApplication) ((Activity) context)
						.getApplication()).getMonthEvents(year_int_show + ""
						+ month_int_show, year_int_show, month_int_show);// 把本月的事件全部查出来
			} catch (JSONException e) {

				// On a parse failure calendarEvents keeps its previous value.
				e.printStackTrace();
			}
		}

		if (calendarEvents != null && calendarEvents.size() > 0) {
			// The array is sized to the event count because each event starts on one day, so each
			// event fills at most one slot below.
			dateTimes = new int[calendarEvents.size()];
			for (int i = 0; i < dateTimes.length; i++) {
				dateTimes[i] = -1;
			}
		}

		int referCount = 0;
		int nextMonthNumber = 1;
		for (int i = 0; i < dateWeekWeek.length; i++) {
			// Example with dayOfWeek 3, lastDaysOfMonth 30 and daysOfMonth 31: cells 0-2 hold 28,
			// 29 and 30, cells 3-33 hold 1-31, and cells 34-41 hold 1-8.
			if (i < dayOfWeek) {
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				dateWeekWeek[i] = (temp + i) + "";// 先得到前一个月的总天数，在得到本月的总天数，再得到上个月在此日历上应显示数字的起始日
			} else if (i < daysOfMonth + dayOfWeek) {

				String day = (i - dayOfWeek + 1) + "";
				dateWeekWeek[i] = (i - dayOfWeek + 1) + "";

				// The string comparison works because sdf does not pad the month or day.
				if (startYear.equals(year_int_show + "")
						&& startMonth.equals(month_int_show + "")
						&& startDate.equals(day)) {
					todayPosition = i;
				}

				if (calendarEvents != null && calendarEvents.size() > 0) {// 当前月每天有日历事项的判断逻辑

					for (int j = 0; j < calendarEvents.size(); j++) {
						CalendarEvent calendarEvent = calendarEvents.get(j);
						Calendar beginTime = Calendar.getInstance();
						// The event start is read in the device's default time zone, so the dot
						// lands on the local day.
						beginTime.setTimeInMillis(calendarEvent.startTime);
						int a = beginTime.get(Calendar.YEAR);// 这个日程的年
						int b = beginTime.get(Calendar.MONTH) + 1;
						int c = beginTime.get(Calendar.DAY_OF_MONTH);
						if (a == year_int_show && b == month_int_show
								&& c == Integer.parseInt(day)) {
							dateTimes[referCount] = i;// 第referCount个相符的日程的位置i，也就是找出要在哪一天打点，把它存到数组里
							referCount++;
						}
					}
				}
				// 当前显示的年、月
				showYear = year_int_show + "";
				showMonth = month_int_show + "";

			} else {
				dateWeekWeek[i] = (nextMonthNumber) + "";
				nextMonthNumber++;
			}
		}

		String abc = "";
		for (int i = 0; i < dateWeekWeek.length; i++) {
			abc = abc + dateWeekWeek[i] + ":";
		}
	}

	/**
	 * Returns the grid index of day 1 of the shown month.
	 */
	public int getFirstDayOfMonth() {
		return dayOfWeek;
	}

	public String getDayText(int day) {
		return dateWeekWeek[day];
	}

	// 在从服务端得到相关活动数据之后，在此函数中填充calendarEvents，dateTimes，dateWeekWeek，再就是notifyDatasetChanged（）
	public void onDataLoaded(boolean success, EventListResult result) {

		// The dialog is closed first, so it goes away whether or not loading succeeded.
		arrangeActivity.closeProgressDialog();
		// A failed or null result leaves the grid as it was and skips caching and reminders.
		if (success && result != null && result.events != null) {
			// 先存储到内存
			app.putMonthData(yearShowing + ""
					+ monthShowing, result.content);
			calendarEvents = result.events;

			// 为尚未开始的日程设置提醒
			for (int k = 0; k < result.events.size(); k++) {
				CalendarEvent event = (CalendarEvent) result.events.get(k);
				Calendar beginTime = Calendar.getInstance();
				beginTime.setTimeInMillis(event.startTime);
				Calendar now = Calendar.getInstance();
				now.setTimeInMillis(System.currentTimeMillis());
				// compareTo returns 1 only when the start is after now, so events already started
				// get no reminder; the trigger time passed is the start minus reminderMinutes in
				// milliseconds, e.g. 15 minutes gives start - 900000.
				if (beginTime.compareTo(now) == 1) {
					app.addReminder(yearShowing + ""
							+ monthShowing, event.ownerId, event.id, event.title,
							event.startTime, event.reminderMinutes, event.startTime
									- (event.reminderMinutes * 60 * 1000), event.location);
				}
			}

			// Recomputes dateTimes from the new list, after which notifyDataSetChanged redraws the
			// cells.
			fillDate(yearShowing, monthShowing);// 填充calendarEvents，dateTimes，dateWeekWeek
			notifyDataSetChanged();
		}
		// Called whether or not the load succeeded.
		arrangeActivity.updateCalendar(-2);
	}

	public int getLastofMonth() {
		// Grid index of the shown month's last day, e.g. 3 + 31 - 1 = 33.
		return dayOfWeek + daysOfMonth - 1;
	}

	public String getYear() {
		return showYear;
	}

	public String getMonth() {
		return showMonth;
	}

	private String year_selected = "";// 传递给父Activity要显示的年
	private String month_selected = "";// 传递给父Activity要显示的月

	@Override
	public int getCount() {
		// Always 42, so the grid keeps six rows whatever the month's length.
		return dateWeekWeek.length;// 7*6 是个常数
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself; callers read the cell text through getDayText.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// A recycled cell keeps its old state, which is why both images are reset to GONE below
		// before the new state is applied.
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(this.context);
			view = inflater.inflate(R.layout.calendar, null);// 把每一个小格子的布局填充进来
		}
		dayImg = (ImageView) view.findViewById(R.id.img_blue_bg);
		onThisMonthShijianImg = (ImageView) view.findViewById(R.id.img_point);
		dateTextView = (TextView) view.findViewById(R.id.tvtext);
		dayImg.setVisibility(View.GONE);
		onThisMonthShijianImg.setVisibility(View.GONE);

		String d = dateWeekWeek[position];
		dateTextView.setText(d);// 显示日期

		// Only cells of the shown month get the normal or weekend colour; the other cells are
		// dimmed.
		if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {// 本
			// 月
			if (position == selectedPosition) {// 用户选择了此日期,选中时字体从灰色变为白色，背景色从透明变为蓝色
				dayImg.setVisibility(View.VISIBLE);
				dateTextView.setTextColor(Color.WHITE);
			} else {
				// Columns 0 and 6 of the grid are drawn in red.
				int i = position % 7;// 是星期几
				if (i == 0 || i == 6) {
					dateTextView.setTextColor(context.getResources().getColor(
							R.color.new_text_red_color));
				} else {
					dateTextView.setTextColor(context.getResources().getColor(
							R.color.new_text_gray_normal));
				}

			}
		} else {
			dateTextView.setTextColor(context.getResources().getColor(R.color.office_text_dim));
		}

		boolean hasEvent = false;// 这个位置有活动
		// dateTimes stays null when the month has no events, so no dot is drawn.
		if (dateTimes != null) {
			for (int i = 0; i < dateTimes.length; i++) {
				if (dateTimes[i] == position) {
					hasEvent = true;
				}
			}
		}

		// 它与onThisMonthShijianImg是衔接的,即有活动又是今天，就既点亮了背景又点亮了点点，且字体变白
		if (hasEvent) {// 有活动

			// On a selected event day the background and the dot are both shown.
			if (selectedPosition == position) {
				dayImg.setVisibility(View.VISIBLE);
				onThisMonthShijianImg.setVisibility(View.VISIBLE);

				if (todayPosition == position) {
					dateTextView.setTextColor(Color.WHITE);
				}

			} else {// 没被选中
				// Today gets the same background as a selection, plus the dot and white text.
				if (todayPosition == position) {// 今天，则字体为白色
					dayImg.setVisibility(View.VISIBLE);
					onThisMonthShijianImg.setVisibility(View.VISIBLE);
					dateTextView.setTextColor(Color.WHITE);
				} else {
					onThisMonthShijianImg.setVisibility(View.VISIBLE);
				}
			}

		} else {// 没活动

			// Without events, a selected cell or today's cell gets only the background.
			if (selectedPosition == position) {// 选定了这个日期
				dayImg.setVisibility(View.VISIBLE);
				if (todayPosition == position) {
					dateTextView.setTextColor(Color.WHITE);
				}

			} else {
				if (todayPosition == position) {
					dayImg.setVisibility(View.VISIBLE);
					dateTextView.setTextColor(Color.WHITE);
				}
			}

		}

		return view;
	}
}
