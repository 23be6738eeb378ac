/*
 * Drives the Q&A screens under Robolectric, starting from the home tile and working against the
 * server at base through the app's own API context. openList starts the list activity and waits
 * until both tabs have rows. The helpers page, rows, titles and count then find a tab's page
 * inside the ViewPager and read its rows. Tests either seed data through QaService or edit the
 * store before opening screens. They start detail and create activities from the intents the list
 * records, and hand results back with receiveResult. The createIntent field is shared between
 * openCreate and the test that returns the create result, so openCreate must run first.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandACreateActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandADetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandAListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandAListPageView;

/**
 * 你问我答：列表（全部/我的、搜索、分页）、详情、删除自己的问题、向部门提问（用户 u1001 张伟）。
 */
@RunWith(RobolectricTestRunner.class)
public class QandATest extends AppTestSupport {

	/**
	 * Expected All-tab titles, newest first, in the space-joined form that rowTexts produces and
	 * waitRows compares against.
	 */
	private static final String ALL = "校园网晚上很慢怎么办？ 补考报名什么时候开始？ 邮箱容量可以扩大吗？";

	/**
	 * Set only by openCreate and read when the create result is passed back to the list; it is
	 * null until openCreate has run.
	 */
	private Intent createIntent;

	/** 首屏点“你问我答”，等两个标签页都有了列表 */
	private static QandAListActivity openList() throws Exception {
		Intent started = AppTestSupport.tapTile("你问我答");
		assertEquals(QandAListActivity.class.getName(), started.getComponent().getClassName());
		// setup() takes the activity through create, start and resume. count returns -1 while a
		// tab's page is not built yet, so the > 0 checks also wait for both pages to exist.
		final QandAListActivity list = Robolectric.buildActivity(QandAListActivity.class, started).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(list, 0) > 0 && count(list, 1) > 0;
			}
		});
		return list;
	}

	/** 标签页 index（0 全部，1 我的）的页面 */
	private static QandAListPageView page(QandAListActivity list, int index) {
		// A tab's page is told apart by its choose_layout: visible means All (index 0), anything
		// else means Mine. The loop returns null while the pager has not yet attached that page.
		ViewPager pager = (ViewPager) list.findViewById(R.id.qanda_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (v instanceof QandAListPageView
					&& (v.findViewById(R.id.choose_layout).getVisibility() == View.VISIBLE) == (index == 0)) {
				return (QandAListPageView) v;
			}
		}
		return null;
	}

	private static ListView rows(QandAListActivity list, int index) {
		QandAListPageView p = page(list, index);
		// A missing page gives null instead of throwing, so the polling helpers can keep waiting.
		return p == null ? null : (ListView) p.findViewById(R.id.fresh_list_view);
	}

	private static String titles(QandAListActivity list, int index) {
		ListView rows = rows(list, index);
		return rows == null ? null : AppTestSupport.rowTexts(rows, R.id.txt_title);
	}

	private static void waitRows(final QandAListActivity list, final int index, final String want) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// want.equals(null) is false, so the wait continues while the page or list is
				// absent.
				return want.equals(titles(list, index));
			}
		});
	}

	private static QaService qa() {
		// Built on the application's API context, so seeded questions reach the same server the
		// screens read from.
		return new QaService(((MyApplication) RuntimeEnvironment.getApplication()).getApiContext());
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void listShowsAllAndMineWithTabsAndSwipesInStep() throws Exception {
		QandAListActivity list = openList();
		waitRows(list, 0, ALL); // 新的在前
		waitRows(list, 1, "校园网晚上很慢怎么办？"); // 张伟回答过的
		ListView all = rows(list, 0);
		// Row 0 is the newest question, so its asker and answer count are the ones checked here.
		assertEquals("王强", AppTestSupport.rowText(all, 0, R.id.txt_name));
		assertEquals("已回复(1)", AppTestSupport.rowText(all, 0, R.id.txt_state));
		assertEquals("未回复", AppTestSupport.rowText(all, 1, R.id.txt_state));

		ViewPager pager = (ViewPager) list.findViewById(R.id.qanda_pager);
		RadioGroup tabs = (RadioGroup) list.findViewById(R.id.qanda_tab_group);
		// The tabs and the pager are kept in step both ways: checking Mine moves the pager to 1,
		// and paging back to 0 re-checks the All radio button.
		tabs.check(R.id.qanda_tab_my);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(R.id.qanda_tab_all, tabs.getCheckedRadioButtonId());

		// The title's left button finishes the list screen.
		tap(list, R.id.title_left_button);
		assertTrue(list.isFinishing());
	}

	@Test
	public void searchNarrowsTheListAndAnEmptyBoxListsAll() throws Exception {
		QandAListActivity list = openList();
		// The page is looked up again before each use because a reload can rebuild the page view,
		// which would leave an earlier reference stale.
		EditText box = (EditText) page(list, 0).findViewById(R.id.name_edit);
		box.setText("邮箱");
		page(list, 0).findViewById(R.id.search_btn).performClick();
		waitRows(list, 0, "邮箱容量可以扩大吗？");
		// After the search the box still holds the typed word, even if the page was rebuilt.
		assertEquals("邮箱", ((EditText) page(list, 0).findViewById(R.id.name_edit)).getText().toString());

		((EditText) page(list, 0).findViewById(R.id.name_edit)).setText("");
		page(list, 0).findViewById(R.id.search_btn).performClick();
		waitRows(list, 0, ALL);
	}

	@Test
	public void pullUpPagesUntilTheTotalAndPullDownReloadsPageOne() throws Exception {
		// 一次问 8 个部门：共 11 个问题，每页 10 个
		assertTrue(qa().publishNewQuestion("T1001", "u1001", "张伟", "信息中心", "102", "新问题", "",
				"1,100,101,102,200,2001,201,100", "1", "", "", ""));
		QandAListActivity list = openList();
		// The first page holds 10 of the 11 questions.
		waitCount(list, 10);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setServerUrl("http://127.0.0.1:1"); // 读取失败，再上拉时仍读第2页
		// A footer refresh requests the next page. With the unreachable URL it fails and shows the
		// network_failed toast.
		page(list, 0).onFooterRefresh();
		AppTestSupport.waitFor(() -> app.getString(R.string.network_failed).equals(ShadowToast.getTextOfLatestToast()));
		app.setServerUrl(base);
		// After the URL is restored, the same footer refresh asks for page 2 again, because the
		// failed load did not advance the page number. That gives 10 + 1 = 11 rows.
		page(list, 0).onFooterRefresh();
		waitCount(list, 11);
		QandAListPageView last = page(list, 0);
		last.onFooterRefresh(); // 已到总数：不再读取（读取会重建页面）
		// Idling, sleeping and idling again gives any background load time to post its result.
		// assertSame then shows that no reload rebuilt the page.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertSame(last, page(list, 0));
		assertEquals(11, count(list, 0));

		// A header refresh reloads page one, so the list drops back to 10 rows.
		page(list, 0).onHeaderRefresh();
		waitCount(list, 10);
	}

	@Test
	public void detailShowsTheQuestionAndItsAnswers() throws Exception {
		QandAListActivity list = openList();
		// Clicking row 0 starts the detail screen for a result, carrying the question's id in the
		// resource_id extra.
		rows(list, 0).performItemClick(null, 0, 0);
		Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("q1", started.getStringExtra("resource_id"));
		final QandADetailActivity detail = Robolectric.buildActivity(QandADetailActivity.class, started).setup().get();
		final LinearLayout answers = (LinearLayout) detail.findViewById(R.id.answer_layout);
		// Answers are added to answer_layout only after the detail request returns, so the checks
		// wait for the first child.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return answers.getChildCount() > 0;
			}
		});
		assertEquals("校园网晚上很慢怎么办？", text(detail, R.id.txt_title));
		assertEquals("王强", text(detail, R.id.txt_name));
		assertEquals("信息中心", ((TextView) answers.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
		assertEquals("我们正在扩容出口带宽，下周完成。",
				((TextView) answers.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
		assertFalse(text(detail, R.id.txt_time).length() == 0);
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.title_right_button).getVisibility()); // 不是自己的问题

		tap(detail, R.id.title_left_button);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void anUnansweredQuestionWithANullReplyTimeListsAndOpens() throws Exception {
		// Sets q2's REPLY_TIME in the store to JSON null before any screen loads, so both the list
		// and the detail requests receive the null value.
		for (JSONObject q : store("questions"))
			if (q.getString("RESOURCE_ID").equals("q2"))
				q.put("REPLY_TIME", JSONObject.NULL);
		waitRows(openList(), 0, ALL); // 列表行是平铺的
		// The detail is built from a bare intent that holds only resource_id, with no list screen
		// in between.
		final QandADetailActivity detail = Robolectric.buildActivity(QandADetailActivity.class,
				new Intent().putExtra("resource_id", "q2")).setup().get(); // 详情在 QUESTION 下
		AppTestSupport.waitFor(() -> text(detail, R.id.txt_title).equals("补考报名什么时候开始？"));
	}

	@Test
	public void deleteOwnQuestionClosesTheDetailAndTheListReloadsWithoutIt() throws Exception {
		// Published to the single department 101, so the new question heads the Mine tab above the
		// question already listed there.
		assertTrue(qa().publishNewQuestion("T1001", "u1001", "张伟", "信息中心", "102", "宿舍几点熄灯？", "", "101", "1", "", "", ""));
		QandAListActivity list = openList();
		waitRows(list, 1, "宿舍几点熄灯？ 校园网晚上很慢怎么办？");
		rows(list, 1).performItemClick(null, 0, 0);
		Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
		final QandADetailActivity detail = Robolectric.buildActivity(QandADetailActivity.class, started).setup().get();
		final View delete = detail.findViewById(R.id.title_right_button);
		// The delete button becomes visible only after the detail has loaded and shown that the
		// question is the user's own; for other users' questions it stays INVISIBLE.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return delete.getVisibility() == View.VISIBLE;
			}
		});

		delete.performClick(); // 取消：不删除
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(detail.isFinishing());

		delete.performClick();
		// Confirming deletes the question. The detail finishes with RESULT_OK only after the
		// request succeeds, so the test waits for isFinishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The result is handed to the list by hand. On RESULT_OK the list reloads both tabs, and
		// the deleted question leaves Mine.
		shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
		waitRows(list, 1, "校园网晚上很慢怎么办？");
		waitRows(list, 0, ALL);
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void askADepartmentWithAnImageShowsTheQuestionUnderMine() throws Exception {
		QandAListActivity list = openList();
		QandACreateActivity create = openCreate(list);
		View panel = create.findViewById(R.id.panel_layout);
		final ListView units = (ListView) create.findViewById(R.id.unit_list);
		// Tapping the department field opens panel_layout. The department list is filled
		// asynchronously, so the test waits for its adapter.
		tap(create, R.id.txt_unit);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return units.getAdapter() != null;
			}
		});
		assertEquals(View.VISIBLE, panel.getVisibility());
		create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // 返回键只关面板
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(create.isFinishing());
		tap(create, R.id.txt_unit);
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // 面板上方的暗处
		assertEquals(View.GONE, panel.getVisibility());
		tap(create, R.id.txt_unit);
		// Back closes the panel even while the unit list holds focus.
		units.requestFocus();
		create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, panel.getVisibility());

		tap(create, R.id.txt_unit);
		// Finds the row whose text ends with the department name. getItem throws once the index
		// passes the adapter's end, so a missing department fails the test there.
		int unit = 0;
		while (!units.getAdapter().getItem(unit).toString().endsWith("教务处")) {
			unit++;
		}
		// Checking the row alone does not choose it; panel_ok copies the checked department into
		// txt_unit.
		units.setItemChecked(unit, true);
		tap(create, R.id.panel_ok);
		assertEquals("教务处", text(create, R.id.txt_unit));
		tap(create, R.id.tag_right); // 匿名
		((EditText) create.findViewById(R.id.edit_title)).setText("图书馆几点开门？");
		((EditText) create.findViewById(R.id.edit_content)).setText("周末也开吗");

		tap(create, R.id.txt_image);
		// The image field starts an ACTION_PICK for a result. The chosen file's Uri is sent back,
		// and the field then shows the file name.
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A three-byte temporary file is enough to give the picker a real file Uri to return.
		File image = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals(image.getName(), text(create, R.id.txt_image));

		submitAndWait(create);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		// The create result is forwarded to the list with the intent saved by openCreate, and this
		// makes Mine reload.
		shadowOf(list).receiveResult(createIntent, Activity.RESULT_OK, null);
		waitRows(list, 1, "图书馆几点开门？ 校园网晚上很慢怎么办？");
		assertEquals("匿名", AppTestSupport.rowText(rows(list, 1), 0, R.id.txt_name));
		String stored = stored("图书馆几点开门？");
		// The stored JSON is checked for the chosen department's UNIT_ID and for an image path
		// starting with upload, which shows the picked file was sent with the question.
		assertTrue(stored, stored.contains("\"UNIT_ID\":\"101\"") && stored.contains("\"INFO_NEWIMGSRC\":\"upload"));
	}

	@Test
	public void submitIsRefusedWithoutADepartment() throws Exception {
		QandAListActivity list = openList();
		QandACreateActivity create = openCreate(list);
		((EditText) create.findViewById(R.id.edit_title)).setText("图书馆几点开门？");
		// Submitting with no department chosen must send nothing. The idle, sleep and idle
		// sequence gives any request a chance to appear before the checks.
		tap(create, R.id.title_right_button);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(create.isFinishing());
		assertEquals(0, ShadowToast.shownToastCount()); // 没有发出请求，也就没有“提问失败”
		assertEquals("", stored("图书馆几点开门？"));
	}

	private QandACreateActivity openCreate(QandAListActivity list) throws Exception {
		// The list's title right button starts the create screen for a result; its intent is kept
		// in createIntent for the later receiveResult.
		tap(list, R.id.title_right_button);
		createIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(QandACreateActivity.class.getName(), createIntent.getComponent().getClassName());
		return Robolectric.buildActivity(QandACreateActivity.class, createIntent).setup().get();
	}

	private static void submitAndWait(final QandACreateActivity create) throws Exception {
		// Submit is the create screen's title right button, and the screen finishes only after a
		// successful request.
		tap(create, R.id.title_right_button);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return create.isFinishing();
			}
		});
	}

	/** 替身里标题为 title 的问题（JSON），没有为空串 */
	private String stored(String title) throws Exception {
		// Matches a stored question by substring on its INFO_CONTENT field, so a title containing
		// characters that JSON escapes would not match.
		for (Object q : store("questions")) {
			if (q.toString().contains("\"INFO_CONTENT\":\"" + title + "\"")) {
				return q.toString();
			}
		}
		return "";
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int count(QandAListActivity list, int index) {
		ListView rows = rows(list, index);
		// Returns -1 when the tab's page is not built, which callers treat as not loaded yet.
		return rows == null ? -1 : rows.getAdapter().getCount();
	}

	private static void waitCount(final QandAListActivity list, final int n) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the All tab's row count is watched.
				return count(list, 0) == n;
			}
		});
	}
}
