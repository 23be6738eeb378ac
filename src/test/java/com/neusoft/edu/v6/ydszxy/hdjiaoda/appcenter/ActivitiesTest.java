/*
 * Drives the activity screens end to end under Robolectric, against the CampusServer that
 * AppTestSupport starts for each test. It covers lists, detail, create, modify and delete for
 * personal and circle activities, plus the time picker's wheels. Screens are chained by hand: open
 * builds the screen that a previous one started, back waits for that screen to finish and delivers
 * RESULT_OK to its parent, and names waits for loading to end before reading the rows. Wheels are
 * turned by real touch events through turnTo, so WheelView's drag arithmetic and its scroll
 * listeners run just as they do for a finger.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.edu.activity.PhotoInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PhotoGridAdapter;
import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesCreateActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesMainListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesModifyActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitesListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesCreateActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesModifyActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.WheelView;

/**
 * 活动：个人活动的列表、详情、发起、修改、删除，圈子活动的同样几件事，时间滚轮。
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends AppTestSupport {

	// ---------------------------------------------------------------- jobs

	@Test
	public void myActivitiesOpenFromTheHomeTileWithTheirTabs() throws Exception {
		Intent started = AppTestSupport.tapTile("活动");
		assertEquals(ActivitiesMainListActivity.class.getName(), started.getComponent().getClassName());
		Activity list = AppTestSupport.start(started);
		assertEquals("周末登山 Python 分享会", names(list));
		// The list first shows two activities; the all tab adds a third.
		list.findViewById(R.id.activities_tab_all).performClick();
		assertEquals("周末登山 Python 分享会 篮球友谊赛", names(list));
	}

	@Test
	public void deletingFromTheDetailTakesTheActivityOffTheList() throws Exception {
		Activity list = start(ActivitiesMainListActivity.class, new Intent());
		// names is called here for its wait: the rows must exist before tapRow clicks one.
		names(list);
		tapRow(list, 1);
		Activity detail = open(list, ActivitiesDetailActivity.class);
		waitForText(detail, R.id.activity_name, "Python 分享会");
		assertEquals("活动网址", text(detail, R.id.activity_place_label));
		assertTrue(text(detail, R.id.activity_place).endsWith("/app/pages/library.html"));
		// back checks that deleting finished the detail with RESULT_OK and delivers that to the
		// list, which must then reload without the deleted row.
		detail.findViewById(R.id.activity_delete_btn).performClick();
		back(list, detail);
		assertEquals("周末登山", names(list));
	}

	@Test
	public void aCreatedActivityWithItsPhotoShowsInTheList() throws Exception {
		Activity list = start(ActivitiesMainListActivity.class, new Intent());
		names(list);
		// The title bar's right button opens the create form.
		list.findViewById(R.id.title_right_button).performClick();
		Activity form = open(list, ActivitiesCreateActivity.class);
		fill(form, "读书会", "图书馆三楼");
		pickPhoto(form);
		pickTimes(form);
		save(form);
		back(list, form);
		// The new activity is expected first, ahead of the two existing ones.
		assertEquals("读书会 周末登山 Python 分享会", names(list));
		tapRow(list, 0);
		Activity detail = open(list, ActivitiesDetailActivity.class);
		waitForText(detail, R.id.activity_name, "读书会");
		assertEquals("图书馆三楼", text(detail, R.id.activity_place));
		// One grid item confirms that the picked photo came back with the saved activity.
		assertEquals(1, ((GridView) detail.findViewById(R.id.activity_photo_grid)).getAdapter().getCount());
	}

	@Test
	public void aRecycledPhotoCellShowsThePhotoOfItsNewPosition() throws Exception {
		Activity detail = start(ActivitiesDetailActivity.class,
				new Intent().putExtra("resource_id", "ac2").putExtra("activity_user_id", "u1001"));
		waitForText(detail, R.id.activity_name, "Python 分享会");
		GridView grid = (GridView) detail.findViewById(R.id.activity_photo_grid);
		List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		for (String name : new String[] { "pb1_100.jpg", "pb2_100.jpg" }) {
			PhotoInfo photo = new PhotoInfo();
			photo.imageUrl = base + "/app/photos/" + name;
			photos.add(photo);
		}
		PhotoGridAdapter adapter = new PhotoGridAdapter(detail, photos);
		// getView(1) is given the cell built for position 0 as its convertView, as a GridView does
		// when recycling; the cell's image view tag must then name position 1's photo.
		View cell = adapter.getView(1, adapter.getView(0, null, grid), grid);
		assertEquals(base + "/app/photos/pb2_100.jpg", cell.findViewById(R.id.iv).getTag());
	}

	@Test
	public void modifyingFromTheDetailReloadsIt() throws Exception {
		Activity detail = start(ActivitiesDetailActivity.class,
				new Intent().putExtra("resource_id", "ac2").putExtra("activity_user_id", "u1001"));
		waitForText(detail, R.id.activity_name, "Python 分享会");
		detail.findViewById(R.id.title_right_button).performClick();
		Activity form = open(detail, ActivitiesModifyActivity.class);
		assertEquals("Python 分享会", text(form, R.id.activity_name_input));
		// The form opens filled from the current activity, including its start time.
		assertEquals("2024-05-15 19:00", text(form, R.id.activity_start_time));
		((EditText) form.findViewById(R.id.activity_name_input)).setText("Java 分享会");
		save(form);
		back(detail, form);
		// The detail reloads once back delivers the result, so its name changes to the edited one.
		waitForText(detail, R.id.activity_name, "Java 分享会");
	}

	@Test
	public void circleActivitiesListOpenAndDelete() throws Exception {
		// 圈子主页的“活动”：按圈子类型 unit 读单位活动（不是成员身份 "1"）
		final Activity circle = start(QuanziDetailMainActivity.class, new Intent().putExtra("quanzi_id", "102")
				.putExtra("quanzi_name", "信息中心").putExtra("get_user_type", "1").putExtra("circle_type", "unit"));
		AppTestSupport.waitFor(() -> circle.findViewById(R.id.layout_img_gridview) != null);
		((GridView) circle.findViewById(R.id.layout_img_gridview)).performItemClick(null, 2, 2);
		Activity list = open(circle, QuanziActivitesListActivity.class);
		assertEquals("信息中心年度培训", names(list));
		tapRow(list, 0);
		Activity detail = open(list, QuanziActivitiesDetailActivity.class);
		assertEquals("信息中心年度培训", text(detail, R.id.title_text));
		waitForText(detail, R.id.activity_place, "图书馆报告厅");
		detail.findViewById(R.id.activity_delete_btn).performClick();
		back(list, detail);
		// After the circle's only activity is deleted, names is empty and the empty-state text
		// shows.
		assertEquals("", names(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.activities_empty_text).getVisibility());
	}

	@Test
	public void anOnlineCircleActivityIsCreatedThroughTheTypeDialog() throws Exception {
		Activity list = start(QuanziActivitesListActivity.class, circle("c100", "group"));
		names(list);
		list.findViewById(R.id.title_right_button).performClick();
		// The title button shows a type dialog; item 1 picks the type whose form labels the place
		// as a web address.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity form = open(list, QuanziActivitiesCreateActivity.class);
		assertEquals("活动网址", text(form, R.id.activity_place_label));
		fill(form, "线上摄影课", "http://example.org/class");
		pickPhoto(form);
		pickTimes(form);
		save(form);
		back(list, form);
		assertEquals("线上摄影课 羽毛球周赛", names(list));
		tapRow(list, 0);
		Activity detail = open(list, QuanziActivitiesDetailActivity.class);
		waitForText(detail, R.id.activity_place, "http://example.org/class");
		assertEquals(1, ((GridView) detail.findViewById(R.id.activity_photo_grid)).getAdapter().getCount());
		// The circle's main screen, opened afterwards, must show the new activity in its stream.
		ViewGroup stream = (ViewGroup) start(QuanziDetailMainActivity.class, new Intent().putExtra("quanzi_id", "c100")
				.putExtra("circle_type", "group")).findViewById(R.id.fresh_list_view);
		AppTestSupport.waitFor(() -> stream.getChildCount() == 7); // header, members, the new activity, 4 streams
		// Child 2, right after the header and members rows, is the new activity's entry.
		assertEquals("发起了活动 线上摄影课", ((TextView) stream.getChildAt(2).findViewById(R.id.stream_title)).getText().toString());
	}

	@Test
	public void modifyingACircleActivityReloadsItsDetail() throws Exception {
		Activity detail = start(QuanziActivitiesDetailActivity.class, circle("102", "unit")
				.putExtra("resource_id", "ac4").putExtra("activity_user_id", "u1001").putExtra("name", "信息中心年度培训"));
		waitForText(detail, R.id.activity_name, "信息中心年度培训");
		detail.findViewById(R.id.title_right_button).performClick();
		Activity form = open(detail, QuanziActivitiesModifyActivity.class);
		((EditText) form.findViewById(R.id.activity_place_input)).setText("信息中心机房");
		((EditText) form.findViewById(R.id.activity_name_input)).setText("信息中心季度培训");
		save(form);
		back(detail, form);
		waitForText(detail, R.id.activity_place, "信息中心机房");
		// The title text follows the changed name after the reload.
		assertEquals("信息中心季度培训", text(detail, R.id.title_text));
	}

	@Test
	public void anOnlineGroupActivityIsUpdatedUnderItsId() throws Exception {
		// Calls ActivityApi directly, with no screens, then reads the stored record through store.
		assertTrue(new ActivityApi(new ApiContext(base)).updateUnitOrGroupActivity("http://example.org/live", "羽毛球协会",
				"线上直播", "ac5", "", "1", "2", "羽毛球周赛直播", "2024-05-11 14:00", "2024-05-11 17:00", "", "", "group", "T1003"));
		// Only the record with RESOURCE_ID ac5 is checked, and its name and web address must both
		// be the updated ones.
		for (JSONObject a : store("activities"))
			if (a.getString("RESOURCE_ID").equals("ac5"))
				assertEquals("羽毛球周赛直播 http://example.org/live", a.getString("EVENTS_NAME") + " " + a.getString("EVENTS_INTERNET"));
	}

	@Test
	public void thePickerCancelsOrConfirmsTheWheelsTime() throws Exception {
		Activity form = start(ActivitiesCreateActivity.class, new Intent());
		View container = form.findViewById(R.id.activity_picker_container);
		// Tapping a time field shows the picker container; cancel hides it and leaves the field
		// empty.
		form.findViewById(R.id.activity_end_time).performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		form.findViewById(R.id.cancel_layout).performClick();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals("", text(form, R.id.activity_end_time));
		form.findViewById(R.id.activity_start_time).performClick();
		// The indexes are wheel positions: 2030 - 1980 = 50 must give the year 2030, month index 6
		// gives 07, and day index 14 gives 15. The asserted text shows hour index 8 as 08 and
		// minute index 6 as 30.
		turnTo(wheel(form, R.id.year), 2030 - 1980);
		turnTo(wheel(form, R.id.month), 6);
		turnTo(wheel(form, R.id.day), 14);
		turnTo(wheel(form, R.id.hour), 8);
		turnTo(wheel(form, R.id.mins), 6);
		form.findViewById(R.id.sure_layout).performClick();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals("2030-07-15 08:30", text(form, R.id.activity_start_time));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void theUserTypeRoutesToUnitOrGroupActivities() throws Exception {
		// The get_user_type extra decides the request: group gives this circle's one activity, and
		// unit gives none.
		assertEquals("羽毛球周赛", names(start(QuanziActivitesListActivity.class, circle("c100", "group"))));
		assertEquals("", names(start(QuanziActivitesListActivity.class, circle("c100", "unit"))));
	}

	@Test
	public void theDayWheelFollowsTheMonth() throws Exception {
		Activity form = start(ActivitiesCreateActivity.class, new Intent());
		form.findViewById(R.id.activity_start_time).performClick();
		WheelView year = wheel(form, R.id.year), month = wheel(form, R.id.month), day = wheel(form, R.id.day);
		// Starting from 31 January 2024 makes each later step exercise the day clamp.
		turnTo(year, 2024 - 1980);
		turnTo(month, 0);
		turnTo(day, 30);
		assertEquals(31, day.getCurrentItem() + 1);
		// April has 30 days, so the day wheel shrinks and the 31st becomes the 30th.
		turnTo(month, 3);
		assertEquals(30, days(day));
		assertEquals(30, day.getCurrentItem() + 1);
		// February 2024 has 29 days; switching the year to 2023 then leaves 28.
		turnTo(month, 1);
		assertEquals(29, days(day));
		turnTo(year, 2023 - 1980);
		assertEquals(28, days(day));
		// March's 31 days keep the day at 28, its last clamped value, which the confirmed text
		// shows.
		turnTo(month, 2);
		assertEquals(31, days(day));
		form.findViewById(R.id.sure_layout).performClick();
		assertTrue(text(form, R.id.activity_start_time).startsWith("2023-03-28 "));
	}

	// ---------------------------------------------------------------- helpers

	private static Intent circle(String circleId, String userType) {
		// These are the extras the circle activity screens read: the circle's id and the user type
		// that routes to unit or group activities.
		return new Intent().putExtra("circle_id", circleId).putExtra("get_user_type", userType);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Setting the component makes the intent name the screen, as an intent started by the app
		// would.
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that "from" started last, built from its intent. */
	private static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next start request recorded for from and fails unless it names the expected
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until "child" closes and hands its result to "parent", which started it for one. */
	private static void back(Activity parent, final Activity child) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return child.isFinishing();
			}
		});
		// The child's result code is checked only after it is finishing, when it has been set.
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		// Android hands a result back only to a screen started for one.
		IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		// startActivity records a requestCode of -1, so requestCode >= 0 proves the child was
		// started for a result. filterEquals compares the intents without their extras.
		assertTrue(started != null && started.requestCode >= 0 && started.intent.filterEquals(child.getIntent()));
		// receiveResult calls the parent's onActivityResult with RESULT_OK and no data, as Android
		// would after the child finished.
		shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_OK, null);
	}

	/** The activity names of a list screen once it has (re)loaded. */
	private static String names(Activity list) throws Exception {
		// Running queued main-thread work first lets a reload posted by the last action begin
		// before the wait below checks the dialog.
		ShadowLooper.idleMainLooper();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog hud = ShadowDialog.getLatestDialog();
				// Loading counts as done when the latest dialog is gone or hidden; resetHud keeps
				// a dialog from an earlier test out of this check.
				return hud == null || !hud.isShowing();
			}
		});
		ListView view = (ListView) list.findViewById(R.id.activities_list_view);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(view).getCount(); i++) {
			// Rows are built fresh from the wrapped adapter, so header views never appear among
			// the names.
			View row = rows(view).getView(i, null, view);
			sb.append(((TextView) row.findViewById(R.id.name_text)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	private static ListAdapter rows(ListView view) {
		// The cast holds only while the ListView has header or footer views, because ListView
		// wraps its adapter only then.
		return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	private static void tapRow(Activity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.activities_list_view);
		// The position doubles as the row id. No view is passed, so the click must work from
		// position and id alone.
		view.performItemClick(null, position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, id).equals(expected);
			}
		});
	}

	/**
	 * The type field is always 1. place can be an address or a web address, depending on the
	 * form's type.
	 */
	private static void fill(Activity form, String name, String place) {
		((EditText) form.findViewById(R.id.activity_name_input)).setText(name);
		((EditText) form.findViewById(R.id.activity_type_input)).setText("1");
		((EditText) form.findViewById(R.id.activity_place_input)).setText(place);
		((EditText) form.findViewById(R.id.activity_introduce_input)).setText("欢迎参加");
	}

	/** Taps 添加图片 and answers the gallery with a picture file. */
	private static void pickPhoto(Activity form) throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		form.findViewById(R.id.activity_photo).performClick();
		// Tapping the photo field starts an activity for a result; the test answers that request
		// with the file's Uri, as if the file had been picked.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The form must show the picked file's name in the photo field.
		assertEquals(file.getName(), text(form, R.id.activity_photo));
	}

	/** Start and end time through the wheels, both as the picker opens. */
	private static void pickTimes(Activity form) {
		// Confirming without turning takes whatever time each picker opens on; the only
		// requirement is a non-empty end time.
		form.findViewById(R.id.activity_start_time).performClick();
		form.findViewById(R.id.sure_layout).performClick();
		form.findViewById(R.id.activity_end_time).performClick();
		form.findViewById(R.id.sure_layout).performClick();
		assertFalse(text(form, R.id.activity_end_time).isEmpty());
	}

	private static void save(Activity form) {
		form.findViewById(R.id.title_right_button).performClick();
	}

	private static WheelView wheel(Activity form, int id) {
		return (WheelView) form.findViewById(R.id.activity_picker_container).findViewById(id);
	}

	private static int days(WheelView day) {
		int current = day.getCurrentItem();
		// setCurrentItem clamps 99 to the last index, so the last index plus one is the day count;
		// the old index is restored afterwards.
		day.setCurrentItem(99);
		int count = day.getCurrentItem() + 1;
		day.setCurrentItem(current);
		return count;
	}

	/** Drags the wheel item by item (as a finger does) until index is in the middle. */
	private static void turnTo(WheelView wheel, int index) {
		int steps = index - wheel.getCurrentItem();
		// This is truncated to int exactly as WheelView's itemHeight is, so each move is a whole
		// item: at density 2.625 both are 94, not 94.5, and no fractional leftover builds up.
		float h = (int) (36 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		float y = 300;
		// All events share one time, because WheelView reads only their action and y.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < Math.abs(steps); i++) {
			// Moving up by one item height turns to the next item: from index 0 to 3 at density 1,
			// y goes 300, 264, 228, 192. Each move passes half an item, so currentItem rises by
			// one and offset returns to 0.
			y -= Math.signum(steps) * h;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// UP ends the gesture, and WheelView then tells its listeners it finished. With zero steps
		// no MOVE is sent, so listeners hear neither call.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(index, wheel.getCurrentItem());
	}
}
