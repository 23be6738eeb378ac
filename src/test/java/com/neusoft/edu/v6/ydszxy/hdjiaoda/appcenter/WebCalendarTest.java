/*
 * Exercises the web-app screen ZipAppDetailActivity: page loading, link handling, the JavaScript
 * bridge, and the month, date and week pickers that send their choice back as javascript: URLs.
 * Further tests cover the calendar with its event dots and reminder alarm, the time wheels, lost
 * and found, collect and share lists, and the vote screen. web() opens the library page with a
 * chosen title. page() idles the main looper before reading the WebView's last loaded URL, so
 * scripts posted to the main thread are seen. popup() and pickInPopup drive the latest date popup.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CreateNoticeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailSelectContantActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.SchoolDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.VoteMainListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ZipAppDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ZipBeforeLoginAppDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MonthCalendarAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.WheelView;

/**
 * 网页应用与其 JS 接口、日程、失物招领、收藏与分享、投票，对着校园服务器替身。
 */
@RunWith(RobolectricTestRunner.class)
public class WebCalendarTest extends AppTestSupport {

	private ZipAppDetailActivity web(String name) throws Exception {
		// The name extra becomes the screen title, and the url extra is the page the WebView loads
		// first.
		return AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ZipAppDetailActivity.class)
				.putExtra("url", base + "/app/pages/library.html").putExtra("name", name));
	}

	/** 网页里最近执行的地址或脚本 */
	private static String page(Activity a) {
		// Idling first lets loads that were posted to the main looper run before the last URL is
		// read.
		ShadowLooper.idleMainLooper();
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
	}

	private static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails at once if the latest popup has already been dismissed.
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	private static void pickInPopup(int y, int m, int d) {
		View popup = popup();
		((DatePicker) popup.findViewById(R.id.choose_date_picker)).updateDate(y, m - 1, d);
		popup.findViewById(R.id.choose_date_ok).performClick();
	}

	@Test
	public void webAppLoadsItsPageWithTheUserKeepsLinksInPlaceAndGoesBack() throws Exception {
		ZipAppDetailActivity a = web("图书借阅");
		WebView view = (WebView) a.findViewById(R.id.webview);
		ShadowWebView web = shadowOf(view);
		assertEquals("图书借阅", title(a));
		assertEquals(base + "/app/pages/library.html", web.getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		// The activity itself is registered as the page's JavaScript interface under the name
		// interface.
		assertSame(a, web.getJavascriptInterface("interface"));

		// Finishing the page makes the activity inject the user's details as a setUserInfo script.
		web.getWebViewClient().onPageFinished(view, base + "/app/pages/library.html");
		assertEquals("javascript:dcp.mportal.mobileComm.setUserInfo('u1001','2001001','张伟','102','信息中心','3')",
				page(a));
		assertEquals(View.VISIBLE, view.getVisibility());

		// A link on the same server returns true and is loaded in the same WebView.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, base + "/app/pages/next.html"));
		assertEquals(base + "/app/pages/next.html", page(a));
		web.pushEntryToHistory(base + "/app/pages/library.html");
		web.pushEntryToHistory(base + "/app/pages/next.html");
		a.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onBackPressed(); // the first page: back closes the screen
		assertTrue(a.isFinishing());
	}

	/** 其他网站的链接交给浏览器；JS 接口（在自己的线程上被调用）在主线程上读入脚本 */
	@Test
	public void otherSitesOpenInTheBrowserAndTheBridgeLoadsOnTheMainThread() throws Exception {
		ZipAppDetailActivity a = web("图书借阅");
		WebView view = (WebView) a.findViewById(R.id.webview);
		// A link to another site is also consumed, but the WebView stays on its page and an
		// ACTION_VIEW intent with that URL is started instead.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/news.html"));
		assertEquals(base + "/app/pages/library.html", page(a));
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/news.html", browser.getDataString());

		// setUserInfo is called on a separate thread the way the bridge is. Right after join the
		// WebView has loaded nothing new; the script appears only once page() idles the main
		// looper, which shows it is posted to the main thread.
		Thread bridge = new Thread(a::setUserInfo, "JavaBridge");
		bridge.start();
		bridge.join();
		assertEquals(base + "/app/pages/library.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("javascript:dcp.mportal.mobileComm.setUserInfo('u1001','2001001','张伟','102','信息中心','3')",
				page(a));
	}

	@Test
	public void bridgeAnswersThePageAsItCallsIt() throws Exception {
		ZipAppDetailActivity a = web("图书借阅");
		ZipAppDetailActivity bridge = (ZipAppDetailActivity) shadowOf((WebView) a.findViewById(R.id.webview))
				.getJavascriptInterface("interface");
		assertEquals("张伟 u1001 102 2001001 信息中心", bridge.getUserName() + " " + bridge.getUserNumberID() + " "
				+ bridge.getUserUnitID() + " " + bridge.getUserUniID() + " " + bridge.getUserUnitName());
		bridge.setUserInfo();
		assertEquals("javascript:dcp.mportal.mobileComm.setUserInfo('u1001','2001001','张伟','102','信息中心','3')",
				page(a));
		// encryptReqString round-trips through CryptoUtil.decrypt back to the same text.
		assertEquals("idNumber=2001001&pageNo=1", CryptoUtil.decrypt(bridge.encryptReqString("idNumber=2001001&pageNo=1")));
		bridge.showToast("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());

		// The popup lists each VALUE. Choosing item 1 calls the named callback with that VALUE and
		// its KEY.
		bridge.showSingleChoosePopup("{\"list\":[{\"map\":{\"KEY\":\"1\",\"VALUE\":\"本科\"}},"
				+ "{\"map\":{\"KEY\":\"2\",\"VALUE\":\"研究生\"}}]}", "onLevel");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("javascript:onLevel('研究生','2')", page(a));

		bridge.goToOfficeMailContactActivity();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(OfficeMailSelectContantActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(100, pick.requestCode);
		// The comma-separated ids and names are paired by position into a list JSON passed to
		// selectPerson: the first id goes with the first name.
		shadowOf(a).receiveResult(pick.intent, 100,
				new Intent().putExtra("userId", "u1002,u1003").putExtra("officeMailContantStr", "李娜,王强"));
		assertEquals("javascript:dcp.mportal.memail.selectPerson('{\"list\":[{\"USEID\":\"u1002\",\"USERNAME\":\"李娜\"},"
				+ "{\"USEID\":\"u1003\",\"USERNAME\":\"王强\"}]}')", page(a));

		// A successful send shows a toast, opens the office mail list and finishes the web screen.
		bridge.sendMailSuccess("ne");
		assertEquals("发送办公邮件成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(OfficeMailListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void salaryMonthAndDatePickersSendTheChoiceToThePage() throws Exception {
		ZipAppDetailActivity a = web("工资查询");
		Calendar now = Calendar.getInstance();
		a.showPickMonth();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker month = dialog.getDatePicker();
		// Year and month are folded into one number, year*12+month, so both are compared in a
		// single assertion; March 2024 gives 2024*12+2.
		assertEquals(now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH), month.getYear() * 12 + month.getMonth());
		// The month picker hides the system day field, so only year and month can be picked.
		assertEquals(View.GONE,
				month.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).getVisibility());
		// Month index 2 is March, and it is sent as '2024-03'.
		month.updateDate(2024, 2, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("javascript:dcp.mportal.salary.showSalaryInfo('2024-03')", page(a));

		a.findViewById(R.id.title_right_button).performClick(); // 返回当月
		// Going back to the current month sends it in the yyyy年MM月 form, not the yyyy-MM form a
		// picked month uses.
		assertEquals("javascript:dcp.mportal.salary.showSalaryInfo('"
				+ new SimpleDateFormat("yyyy年MM月").format(now.getTime()) + "')", page(a));

		a.showChooseDatePopUpWindow();
		pickInPopup(2024, 5, 8);
		assertEquals("javascript:getTime('2024-05-08')", page(a));
		a.showChooseDatePopUpWindow();
		// Cancel closes the popup without calling into the page.
		popup().findViewById(R.id.choose_date_cancel).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/** 规则：选中日期所在的周（周一到周日，星期几 1-7，本年第几周） */
	@Test
	public void weekPickerSendsTheWeekThePickedDateFallsIn() throws Exception {
		ZipAppDetailActivity a = web("课表查询");
		a.findViewById(R.id.title_right_button).performClick(); // 选择日期
		pickInPopup(2024, 5, 12); // a Sunday
		// 2024-05-12 is a Sunday, so its week runs from Monday 05-06 to 05-12, the weekday is 7,
		// and it is week 19, since May 6 is the 127th day and (127-1)/7+1 = 19.
		assertEquals("javascript:dcp.mportal.sch.show('2024-05-12','2024-05-06','2024-05-12','7','19')", page(a));
		a.findViewById(R.id.title_right_button).performClick();
		pickInPopup(2024, 1, 3);
		// 2024-01-03 is a Wednesday in the week starting Monday 01-01, giving weekday 3 and week
		// 1.
		assertEquals("javascript:dcp.mportal.sch.show('2024-01-03','2024-01-01','2024-01-07','3','1')", page(a));
	}

	@Test
	public void newsDetailAndSchoolIntroAreWebScreens() throws Exception {
		ZipAppDetailActivity a = web("图书借阅");
		// Opening a news item starts ZipBeforeLoginAppDetailActivity on the forward action with p
		// set to the item id. The page fetched from that URL holds the notice's heading.
		a.showNewsDetailView("n1");
		Activity news = AppTestSupport.start(shadowOf(a).getNextStartedActivity());
		assertEquals(ZipBeforeLoginAppDetailActivity.class, news.getClass());
		assertEquals("图书借阅", title(news));
		assertEquals(base + "/app/forward.action?path=/portal/mPortal&p=n1", page(news));
		assertTrue(AppTestSupport.fetch(page(news)).contains("<h1>关于2024年暑期放假安排的通知</h1>"));
		assertTrue(((WebView) news.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());

		Activity school = AppTestSupport.start(AppTestSupport.tapTile("学校简介"));
		assertEquals(SchoolDetailActivity.class, school.getClass());
		assertEquals("学校简介", title(school));
		assertEquals(base + "/dcp/dcp/mobile/intro/schoolIntro/html/synopsisInfo.html", page(school));
	}

	/** 月历中本月有日程、显示圆点的日子 */
	private static String dots(GridView grid) {
		// Only cells from the month's first to its last day are checked, so dots in the
		// neighbouring months' cells are ignored. Day texts are joined with spaces.
		MonthCalendarAdapter m = (MonthCalendarAdapter) grid.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = m.getFirstDayOfMonth(); i <= m.getLastofMonth(); i++) {
			if (m.getView(i, null, grid).findViewById(R.id.img_point).getVisibility() == View.VISIBLE) {
				sb.append(m.getDayText(i)).append(' ');
			}
		}
		return sb.toString().trim();
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static String month(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_month)).getText().toString();
	}

	@Test
	public void calendarShowsTheMonthsEventsFromTheServer() throws Exception {
		Activity a = AppTestSupport.start(AppTestSupport.tapTile("日程"));
		final GridView grid = (GridView) a.findViewById(R.id.calendar_grid);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", month(a));
		MonthCalendarAdapter m = (MonthCalendarAdapter) grid.getAdapter();
		// The grid always has 42 cells, six weeks of seven days.
		assertEquals(42, m.getCount());
		// Today's cell is the month's first-day offset plus the day of month minus 1; with the 1st
		// in cell 3, the 10th is cell 12.
		int today = m.getFirstDayOfMonth() + now.get(Calendar.DAY_OF_MONTH) - 1;
		assertEquals(View.VISIBLE, m.getView(today, null, grid).findViewById(R.id.img_blue_bg).getVisibility());

		// Counts the months from May 2024 to the current month; in February 2025 it is
		// (2025-2024)*12+1-4 = 9 clicks back.
		int back = (now.get(Calendar.YEAR) - 2024) * 12 + now.get(Calendar.MONTH) - 4;
		for (int i = 0; i < back; i++) {
			a.findViewById(R.id.btn_prev_month).performClick();
		}
		assertEquals("2024年5月", month(a));
		AppTestSupport.waitFor(() -> dots(grid).equals("8 15")); // u1001's events; u1002's on the 9th is not shown
		// The grid opens on Sunday 28 April, so cell 6 is a Saturday, and weekend days are drawn
		// in red.
		assertEquals("28", ((MonthCalendarAdapter) grid.getAdapter()).getDayText(0)); // 4月28日 starts the grid
		TextView saturday = (TextView) grid.getAdapter().getView(6, null, grid).findViewById(R.id.tvtext);
		assertEquals(a.getResources().getColor(R.color.new_text_red_color), saturday.getCurrentTextColor());
		assertNull(alarms().peekNextScheduledAlarm()); // past events: no reminder

		a.findViewById(R.id.btn_next_month).performClick();
		assertEquals("2024年6月", month(a));
		ShadowLooper.idleMainLooper();
		// June 2024 has no events for this user, so no day shows a dot.
		assertEquals("", dots(grid));
	}

	@Test
	public void addedEventIsSavedAndTheMonthShowsItsDotAndReminder() throws Exception {
		Activity arrange = AppTestSupport.start(AppTestSupport.tapTile("日程"));
		final GridView grid = (GridView) arrange.findViewById(R.id.calendar_grid);
		arrange.findViewById(R.id.title_right_button).performClick(); // 添加
		ShadowActivity.IntentForResult add = shadowOf(arrange).getNextStartedActivityForResult();
		final Activity form = AppTestSupport.start(add.intent);
		((EditText) form.findViewById(R.id.edit_title)).setText("党建&团建");
		((EditText) form.findViewById(R.id.edit_place)).setText("图书馆三楼");
		form.findViewById(R.id.txt_start_time).performClick();
		// Confirming the wheels without turning them keeps their initial time as the start time.
		form.findViewById(R.id.sure_layout).performClick(); // the wheels' time
		((Spinner) form.findViewById(R.id.spinner_remind)).setSelection(3); // 提前30分钟
		form.findViewById(R.id.title_right_button).performClick(); // 保存
		AppTestSupport.waitFor(() -> form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// The start time is read back from the form so the test can work out which day gets a dot
		// and when the alarm fires.
		Calendar start = Calendar.getInstance();
		start.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
				((TextView) form.findViewById(R.id.txt_start_time)).getText().toString()));
		shadowOf(arrange).receiveResult(add.intent, Activity.RESULT_OK, null);
		// If the start time falls in the next month, the calendar moves forward one month so the
		// dot is in view.
		if (start.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			arrange.findViewById(R.id.btn_next_month).performClick();
		}
		final String day = "" + start.get(Calendar.DAY_OF_MONTH);
		AppTestSupport.waitFor(() -> Arrays.asList(dots(grid).split(" ")).contains(day));

		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// Reminding 30 minutes early sets the trigger at start minus 30*60*1000 = 1,800,000 ms.
		assertEquals(start.getTimeInMillis() - 30 * 60 * 1000, alarm.getTriggerAtMs());
		// Firing the alarm's PendingIntent posts a notification. Its title is the event title and
		// its text is the start time, a space and the place.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Notification shown = shadowOf((NotificationManager) arrange.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("党建&团建", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(((TextView) form.findViewById(R.id.txt_start_time)).getText() + " 图书馆三楼",
				shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void createNoticeShowsThePickedTime() throws Exception {
		CreateNoticeActivity a = Robolectric.buildActivity(CreateNoticeActivity.class).setup().get();
		a.findViewById(R.id.txt_start_time).performClick();
		((WheelView) a.findViewById(R.id.hour)).setCurrentItem(8);
		((WheelView) a.findViewById(R.id.mins)).setCurrentItem(6);
		a.findViewById(R.id.sure_layout).performClick();
		assertTrue(((TextView) a.findViewById(R.id.txt_start_time)).getText().toString().endsWith(" 08:30"));
		assertEquals(View.GONE, a.findViewById(R.id.picker_layout).getVisibility());
	}

	@Test
	public void lostAndFoundShowsTheCategoriesAndMarksThePickedOne() throws Exception {
		Activity a = AppTestSupport.start(AppTestSupport.tapTile("失物招领"));
		// The category view is the second child of the title bar's parent, and its first child is
		// the expandable list.
		ViewGroup typeView = (ViewGroup) ((ViewGroup) a.findViewById(R.id.title_layout).getParent()).getChildAt(1);
		ExpandableListView list = (ExpandableListView) typeView.getChildAt(0);
		final ExpandableListAdapter types = list.getExpandableListAdapter();
		// The categories load asynchronously, so the test waits for all three groups.
		AppTestSupport.waitFor(() -> types.getGroupCount() == 3);
		assertEquals("电子产品", types.getGroup(1));
		assertEquals(3, types.getChildrenCount(1));

		list.expandGroup(1);
		// With only group 1 expanded, the flat positions are group 0 at 0, group 1 at 1, and its
		// children at 2, 3 and 4, so position 4 is child 2.
		list.performItemClick(null, 4, 4); // 电子产品 / U盘
		TextView picked = (TextView) types.getChildView(1, 2, false, null, list);
		TextView other = (TextView) types.getChildView(1, 0, false, null, list);
		assertEquals("U盘 手机", picked.getText() + " " + other.getText());
		assertEquals(a.getResources().getColor(R.color.new_text_gray_high), picked.getCurrentTextColor());
		assertEquals(a.getResources().getColor(R.color.new_text_gray_low), other.getCurrentTextColor());
		// The picked child is drawn in the high gray colour and a larger size than the other
		// children.
		assertTrue(picked.getTextSize() > other.getTextSize());
	}

	private static ListView listOf(Activity a) throws Exception {
		// The item list is the title bar's sibling. The test waits until it has at least one row,
		// since the rows come from the server.
		final ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.title_layout).getParent()).getChildAt(1);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void collectAndShareListTheUsersItemsFromTheServer() throws Exception {
		ListView collects = listOf(AppTestSupport.start(AppTestSupport.tapTile("收藏")));
		assertEquals("关于暑期放假安排的通知 信息化建设的几点体会", AppTestSupport.rowTexts(collects, R.id.title));
		assertEquals("类型：通知 类型：日志", AppTestSupport.rowTexts(collects, R.id.tv_notice_source));

		ListView shares = listOf(AppTestSupport.start(AppTestSupport.tapTile("分享")));
		assertEquals("图书馆开放时间 校园宣传片", AppTestSupport.rowTexts(shares, R.id.title));
		// In the share list the type is shown in tv_notice_time and the share count in
		// tv_notice_source.
		assertEquals("类型：链接 类型：视频", AppTestSupport.rowTexts(shares, R.id.tv_notice_time));
		assertEquals("分享次数：12 分享次数：5", AppTestSupport.rowTexts(shares, R.id.tv_notice_source));
	}

	@Test
	public void voteIsAPlainScreen() throws Exception {
		Activity vote = AppTestSupport.start(AppTestSupport.tapTile("投票"));
		assertEquals(VoteMainListActivity.class, vote.getClass());
		assertEquals("投票", title(vote));
	}
}
