/*
 * Runs the office screens under Robolectric against the local campus server: mail boxes, mail
 * detail and compose, the recipient picker, OA to-do approval, the phone book with groups, units
 * and search, and questionnaires. Each test starts an activity through AppTestSupport, or by
 * tapping a home tile, and polls with waitFor until a list, text or toast appears. Child screens
 * are followed by taking the next started intent from the shadow activity and starting it, and
 * results are handed back with receiveResult. Some tests edit the shared JSON store or the
 * signed-in uid before starting; one rewrites the server's seed file and restarts the server to
 * test paging.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import campus.CampusServer;

import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailNewActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuestionnaireListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;

/**
 * 办公：邮件（信箱、详情、写信、选收件人）、OA、办公电话（分组、单位、查询）、问卷，对着校园服务器替身。
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest extends AppTestSupport {

	// ------------------------------------------------------------------ helpers

	private static Activity start(Class<? extends Activity> type) throws Exception {
		// The activity is started from an explicit intent built on the application context.
		return AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	private static Intent next(Activity a) {
		// The shadow keeps started intents in a queue, and each call takes the next one off it, so
		// repeated calls walk through the screens in the order they were started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void waitFor(final AdapterView<?> list, final int rows) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Passes at or above the count, unlike the exact row waits; only the first rows
				// are then asserted.
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
			}
		});
	}

	private static void waitForText(final TextView view) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().length() > 0;
			}
		});
	}

	private static void waitForToast(final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast is compared, so an earlier toast with the same text does
				// not satisfy a later wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static int icon(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		// This gives the resource id the lock image's drawable was created from, so tests can tell
		// the closed-mail icon from the opened one.
		return shadowOf(((ImageView) v.findViewById(R.id.img_lock)).getDrawable()).getCreatedFromResId();
	}

	/** 写信界面：点“请选择联系人”，把选人界面返回的两个逗号列表交回来 */
	private static void pickContacts(Activity compose, String ids, String names) {
		// The picker's intent is taken off the queue but never started. Result code 100 and the
		// two comma lists are exactly what the picker returns, as
		// pickedContactsComeBackAsTwoCommaLists checks.
		click(compose, R.id.officeMail_contant_text);
		Intent picker = next(compose);
		shadowOf(compose).receiveResult(picker, 100,
				new Intent().putExtra("userId", ids).putExtra("officeMailContantStr", names));
	}

	private static String recipients(Activity compose) {
		GridView grid = (GridView) compose.findViewById(R.id.contants_grid);
		// A hidden grid means no recipients and reads as an empty string.
		return grid.getVisibility() == View.VISIBLE ? AppTestSupport.rowTexts(grid, R.id.officeMail_contant_name_tv) : "";
	}

	private static void search(Activity a, int editId, String keyword) {
		EditText edit = (EditText) a.findViewById(editId);
		edit.setText(keyword);
		// Search runs from the keyboard's search action, not from a button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** 列表最后一项在屏上时手指上拉，松手即“加载更多” */
	private static void pullUp(PullToRefreshView view, ExpandableListView list) {
		// The last item is scrolled into view and the looper idled, so layout has settled before
		// the touch starts.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// The gesture starts 10 pixels above the bottom edge, in the middle of the view.
		int x = view.getWidth() / 2, y = view.getHeight() - 10;
		// The sequence is down, a small move, a move 400 pixels up, then up at that point; the
		// long drag is what makes the release load more.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 60 },
				{ MotionEvent.ACTION_MOVE, y - 400 }, { MotionEvent.ACTION_UP, y - 400 } })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], x, step[1], 0));
	}

	private static int groups(ExpandableListView list) {
		return list.getExpandableListAdapter().getGroupCount();
	}

	// ------------------------------------------------------------------ 1. mail boxes and detail

	@Test
	public void mailBoxesOpenAMailWhichBecomesReadAndRepliesFromIt() throws Exception {
		// Tapping the 办公邮件 tile on home yields the inbox intent.
		Activity box = AppTestSupport.start(AppTestSupport.tapTile("办公邮件"));
		final ListView list = (ListView) box.findViewById(R.id.list_content);
		waitFor(list, 2);
		assertEquals("本周例会安排 信息化建设方案", AppTestSupport.rowTexts(list, R.id.txt_des));
		assertEquals("李娜 赵敏", AppTestSupport.rowTexts(list, R.id.txt_name));
		// Unread mail shows the closed icon; the test later checks that it turns open after
		// reading.
		assertEquals(R.drawable.ico_mail_close, icon(list, 0));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = next(box);
		// The detail screen loads the mail by itself, so its fields are read only after the title
		// text arrives.
		Activity detail = AppTestSupport.start(open);
		waitForText((TextView) detail.findViewById(R.id.mail_title));
		assertEquals("本周例会安排", text(detail, R.id.mail_title));
		assertEquals("发件人：李娜", text(detail, R.id.mail_sender));
		assertEquals("收件人：张伟，赵敏", text(detail, R.id.mail_receivers));
		assertEquals("周三下午三点在行政楼会议室开例会。", text(detail, R.id.mail_content));

		// back in the inbox the mail is read
		shadowOf(box).receiveResult(open, Activity.RESULT_CANCELED, null);
		// Returning from the detail makes the inbox reload, and the first row's icon changes to
		// the opened one.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return icon(list, 0) == R.drawable.ico_mail_open;
			}
		});

		click(detail, R.id.mail_reply_btn);
		Intent reply = next(detail);
		// Reply opens compose with officeType 2; a new mail uses 1, as the compose test checks.
		assertEquals(2, reply.getIntExtra("officeType", 0));
		Activity compose = AppTestSupport.start(reply);
		assertEquals("李娜", recipients(compose));
		assertEquals("回复: 本周例会安排", text(compose, R.id.officeMail_title_edit));
		// Reply-all lists the sender first, then the other receivers of the mail.
		click(detail, R.id.mail_reply_all_btn);
		assertEquals("李娜 张伟 赵敏", recipients(AppTestSupport.start(next(detail))));
		click(detail, R.id.mail_forward_btn);
		compose = AppTestSupport.start(next(detail));
		// Forward leaves the recipient grid hidden and only prefixes the title.
		assertEquals("", recipients(compose));
		assertEquals("转发: 本周例会安排", text(compose, R.id.officeMail_title_edit));

		// the attachment of a mail shows by name
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		detail = AppTestSupport.start(next(box));
		waitForText((TextView) detail.findViewById(R.id.mail_title));
		assertEquals("附件：方案.txt", text(detail, R.id.mail_affix));
		assertEquals("请审阅附件中的方案。", text(detail, R.id.mail_content));

		// The right tab switches the same list to the sent box.
		box.findViewById(R.id.title_right_tab).performClick();
		waitFor(list, 1);
		assertEquals("机房维护通知", AppTestSupport.rowTexts(list, R.id.txt_des));
		// A sent mail's receivers share one row, joined by a comma.
		assertEquals("李娜,赵敏", AppTestSupport.rowTexts(list, R.id.txt_name));
	}

	@Test
	public void aRecycledInboxRowShowsNoNameForAMailWithoutASenderName() throws Exception {
		// m2's sender name is blanked in the store before the inbox loads.
		for (JSONObject mail : store("mails"))
			if (mail.getString("RESOURCE_ID").equals("m2"))
				mail.put("OAEMAIL_USER_NAME", "");
		ListView list = (ListView) start(OfficeMailListActivity.class).findViewById(R.id.list_content);
		waitFor(list, 2);
		// Row 0, which has a sender name, is passed in as the convertView for row 1, so the
		// adapter must clear the old name rather than leave it.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
	}

	// ------------------------------------------------------------------ 2. compose and send

	@Test
	public void composeChecksRecipientsThenTitleThenContent() throws Exception {
		Activity box = start(OfficeMailListActivity.class);
		// The title's right button opens compose as a new mail.
		click(box, R.id.title_right_button);
		Intent write = next(box);
		assertEquals(1, write.getIntExtra("officeType", 0));
		Activity compose = AppTestSupport.start(write);
		((EditText) compose.findViewById(R.id.officeMail_title_edit)).setText("标题");
		((EditText) compose.findViewById(R.id.officeMail_content_edit)).setText("内容");
		// With title and content set but no recipient, sending stops at the recipient check; the
		// toast is shown at once, with no wait.
		click(compose, R.id.title_right_button);
		assertEquals("请输入收件人！", ShadowToast.getTextOfLatestToast());

		pickContacts(compose, "u1002", "李娜");
		((EditText) compose.findViewById(R.id.officeMail_title_edit)).setText("");
		// Now only the title is empty, so the title check fires, proving recipients are checked
		// first.
		click(compose, R.id.title_right_button);
		assertEquals("请输入邮件标题！", ShadowToast.getTextOfLatestToast());

		((EditText) compose.findViewById(R.id.officeMail_title_edit)).setText("标题");
		((EditText) compose.findViewById(R.id.officeMail_content_edit)).setText("");
		click(compose, R.id.title_right_button);
		assertEquals("请输入邮件内容！", ShadowToast.getTextOfLatestToast());
		// A failed check leaves compose open.
		assertFalse(compose.isFinishing());
	}

	@Test
	public void composedMailIsSentToTheReceiversAndTheSentBox() throws Exception {
		Activity compose = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeMailNewActivity.class)
				.putExtra("officeType", 1));
		pickContacts(compose, "u1002,u1004", "李娜,赵敏");
		assertEquals("李娜 赵敏", recipients(compose));
		GridView grid = (GridView) compose.findViewById(R.id.contants_grid);
		// The delete button on the first chip removes that recipient from the grid.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.officeMail_contant_delete_ib).performClick();
		assertEquals("赵敏", recipients(compose));

		((EditText) compose.findViewById(R.id.officeMail_title_edit)).setText("新学期课表");
		((EditText) compose.findViewById(R.id.officeMail_content_edit)).setText("课表已发布。");
		// Sending finishes compose once the success toast is shown.
		click(compose, R.id.title_right_button);
		waitForToast("发送成功！");
		assertTrue(compose.isFinishing());

		Activity box = start(OfficeMailListActivity.class);
		box.findViewById(R.id.title_right_tab).performClick();
		ListView list = (ListView) box.findViewById(R.id.list_content);
		waitFor(list, 2);
		// The new mail heads the sent box and lists only the remaining recipient.
		assertEquals("新学期课表", AppTestSupport.rowText(list, 0, R.id.txt_des));
		assertEquals("赵敏", AppTestSupport.rowText(list, 0, R.id.txt_name));
		// The service is called with the application's API context to read the receivers' inboxes
		// straight from the server.
		EmailService mail = new EmailService(((MyApplication) RuntimeEnvironment.getApplication()).getApiContext());
		assertEquals("新学期课表", ((EmailSummary) mail.getReceiveList("u1004", "1", "u1004").list.get(0)).title);
		// The removed recipient's inbox still holds a single mail.
		assertTrue(mail.getReceiveList("u1002", "1", "u1002").list.size() == 1);
	}

	@Test
	public void replyWithoutTheMailOpensABlankForm() throws Exception {
		Activity compose = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeMailNewActivity.class)
				.putExtra("officeType", 2).putExtra("jsonObject", ""));
		assertEquals("", text(compose, R.id.officeMail_title_edit));
		assertTrue(((RadioButton) compose.findViewById(R.id.officeMail_isSMS_no)).isChecked());
		assertTrue(((RadioButton) compose.findViewById(R.id.officeMail_isReceipt_no)).isChecked());
	}

	@Test
	public void aMailsTitleAndTextKeepTheirAmpersands() throws Exception {
		Activity compose = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeMailNewActivity.class)
				.putExtra("officeType", 1));
		pickContacts(compose, "u1002", "李娜");
		((EditText) compose.findViewById(R.id.officeMail_title_edit)).setText("课表&教室");
		((EditText) compose.findViewById(R.id.officeMail_content_edit)).setText("周一&周三");
		click(compose, R.id.title_right_button);
		waitForToast("发送成功！");
		// The last mail in the store is the one just sent; ampersands must reach the server
		// unchanged.
		JSONObject mail = store("mails").get(store("mails").size() - 1);
		assertEquals("课表&教室 周一&周三", mail.getString("OAEMAIL_TITLE") + " " + mail.getString("OAEMAIL_CONTENT"));
	}

	@Test
	public void aMailsTextInBracketsShowsWhole() throws Exception {
		store("mails").get(0).put("OAEMAIL_CONTENT", "周三下午三点(行政楼)开例会。");
		// The detail is opened by mail id, with isRead given as "1".
		Activity detail = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeMailDetailActivity.class)
				.putExtra("oaEmailId", "m1").putExtra("isRead", "1"));
		waitForText((TextView) detail.findViewById(R.id.mail_content));
		assertEquals("周三下午三点(行政楼)开例会。", text(detail, R.id.mail_content));
	}

	// ------------------------------------------------------------------ 3. choose recipients

	@Test
	public void pickedContactsComeBackAsTwoCommaLists() throws Exception {
		Activity compose = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeMailNewActivity.class));
		click(compose, R.id.officeMail_contant_text);
		// The picker is asked for with request code 0.
		ShadowActivity.IntentForResult asked = shadowOf(compose).getNextStartedActivityForResult();
		assertEquals(0, asked.requestCode);
		Intent open = asked.intent;
		Activity picker = AppTestSupport.start(open);
		// An empty keyword gives the same recipient toast, and no search is made.
		search(picker, R.id.officeMail_selectContant_edit, "");
		assertEquals("请输入收件人！", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) picker.findViewById(R.id.officeMail_content_list);
		// Each keyword narrows the list to one person, whose box is ticked. Ticks made in earlier
		// searches are kept, so both people end up in the result.
		for (String keyword : new String[] { "李", "赵" }) {
			search(picker, R.id.officeMail_selectContant_edit, keyword);
			final String name = keyword;
			final ListView rows = list;
			AppTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return rows.getAdapter() != null && AppTestSupport.rowTexts(rows, R.id.officeMail_list_name_tv).startsWith(name);
				}
			});
			assertEquals(1, list.getAdapter().getCount());
			list.getAdapter().getView(0, null, list).findViewById(R.id.officeMail_list_checkbox).performClick();
		}
		click(picker, R.id.title_right_button); // clears the box
		click(picker, R.id.title_right_button); // returns
		assertTrue(picker.isFinishing());
		// The picker returns result code 100, with ids and names as two comma lists in matching
		// order.
		assertEquals(100, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("u1002,u1004", result.getStringExtra("userId"));
		assertEquals("李娜,赵敏", result.getStringExtra("officeMailContantStr"));

		shadowOf(compose).receiveResult(open, 100, result);
		assertEquals("李娜 赵敏", recipients(compose));
	}

	// ------------------------------------------------------------------ 4. OA

	@Test
	public void oaAgreeTakesTheItemOffTheToDoList() throws Exception {
		Activity oa = start(OAAllListActivity.class);
		ListView list = (ListView) oa.findViewById(R.id.list_content);
		// The first tab lists the default user's own items.
		waitFor(list, 2);
		assertEquals("机房改造方案 网络安全检查报告", AppTestSupport.rowTexts(list, R.id.txt_name));

		// The tab switch reuses the list, which also had two rows, so the poll waits for both the
		// count and the new first title.
		oa.findViewById(R.id.title_right_tab).performClick();
		final ListView rows = list;
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 2 && AppTestSupport.rowText(rows, 0, R.id.txt_name).startsWith("关于");
			}
		});
		assertEquals("关于暑期放假安排的请示 信息化建设经费申请", AppTestSupport.rowTexts(list, R.id.txt_name));
		list.getAdapter().getView(0, null, list).findViewById(R.id.agree_btn).performClick();
		waitForToast("已同意");
		// Agreeing removes the item from the to-do list once the reload completes.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1;
			}
		});
		assertEquals("信息化建设经费申请", AppTestSupport.rowTexts(list, R.id.txt_name));
	}

	@Test
	public void oaListsAndAgreesAsTheSignedInUser() throws Exception {
		// The uid is committed to the default preferences before the activity starts, so lists and
		// approval run as that user.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("uid", "u1002").commit(); // 李娜
		Activity oa = start(OAAllListActivity.class);
		final ListView list = (ListView) oa.findViewById(R.id.list_content);
		waitFor(list, 1);
		assertEquals("关于暑期放假安排的请示", AppTestSupport.rowTexts(list, R.id.txt_name));
		oa.findViewById(R.id.title_right_tab).performClick();
		// The second tab shows the other single item, which this user can agree to.
		AppTestSupport.waitFor(() -> AppTestSupport.rowTexts(list, R.id.txt_name).equals("机房改造方案"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.agree_btn).performClick();
		waitForToast("已同意");
	}

	// ------------------------------------------------------------------ 5. phone book

	@Test
	public void phoneBookShowsGroupsAndAUnitsEntries() throws Exception {
		Activity book = AppTestSupport.start(AppTestSupport.tapTile("办公电话"));
		ExpandableListView list = (ExpandableListView) book.findViewById(R.id.expandableListView);
		waitFor(list, 2);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		// Group 0's view shows the group name in its title field.
		assertEquals("机关部门", ((TextView) groups.getGroupView(0, true, null, list).findViewById(R.id.title_text)).getText());
		View unit = groups.getChildView(0, 1, false, null, list);
		assertEquals("教务处", ((TextView) unit.findViewById(R.id.title_text)).getText());
		// The second group is shown expanded.
		assertTrue(list.isGroupExpanded(1));

		// Tapping a unit's background opens its entries, passing the unit id as UNIT_ID.
		unit.findViewById(R.id.img_bg).performClick();
		Intent open = next(book);
		assertEquals("101", open.getStringExtra("UNIT_ID"));
		Activity detail = AppTestSupport.start(open);
		ListView entries = (ListView) detail.findViewById(R.id.list_content);
		waitFor(entries, 3);
		assertEquals("名称：教务处综合科 名称：教务处考试中心 名称：李娜", AppTestSupport.rowTexts(entries, R.id.txt_name));
		// Entry rows prefix each field, such as name, phone and note.
		assertEquals("电话：0411-84700111", AppTestSupport.rowText(entries, 0, R.id.txt_dep));
		assertEquals("备注：行政楼305", AppTestSupport.rowText(entries, 0, R.id.txt_ps));
		entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0); // must not throw
	}

	@Test
	public void phoneBookMoreEndsAtTheTotal() throws Exception {
		// The server's seed file is read from disk and 10 groups are added, each holding one unit,
		// for 12 groups in all.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/campus/data.json").toPath()),
				StandardCharsets.UTF_8));
		JSONArray seed = data.getJSONArray("phoneGroups");
		for (int i = 3; i <= 12; i++)
			seed.put(new JSONObject().put("GROUP_NAME", "分组" + i).put("UNITS", new JSONArray().put("100")));
		File file = File.createTempFile("campus", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		server.stop();
		// The server restarts on a free port with the new file, and the application is pointed at
		// it.
		server = CampusServer.start(0, file);
		((MyApplication) RuntimeEnvironment.getApplication()).setServerUrl("http://127.0.0.1:" + server.port());

		Activity book = start(OfficePhoneActivity.class);
		final ExpandableListView list = (ExpandableListView) book.findViewById(R.id.expandableListView);
		PullToRefreshView refresh = (PullToRefreshView) book.findViewById(R.id.fresh_list_refresh_view);
		// The first page holds 10 groups.
		waitFor(list, 10);
		assertEquals(10, groups(list));
		// The load-more footer is the last child of the refresh view.
		View footer = refresh.getChildAt(refresh.getChildCount() - 1);

		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setServerUrl("http://127.0.0.1:1"); // 读取失败，再上拉时仍读第2页
		pullUp(refresh, list);
		// The failed load shows the network-failed toast and must not advance the page.
		waitForToast(app.getString(R.string.network_failed));
		app.setServerUrl("http://127.0.0.1:" + server.port());
		pullUp(refresh, list);
		// The footer stays visible while page 2 loads.
		assertEquals(View.VISIBLE, footer.getVisibility());
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return groups(list) == 12;
			}
		});
		// Once all 12 groups are shown the footer is hidden.
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals("分组12", ((TextView) list.getExpandableListAdapter().getGroupView(11, true, null, list)
				.findViewById(R.id.title_text)).getText());

		pullUp(refresh, list); // 12 of 12: nothing more is asked for
		assertEquals(View.GONE, footer.getVisibility());
		// Idling the looper would let a wrongly sent request return before the count is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(12, groups(list));
		((OfficePhoneActivity) book).onPhoneListLoaded(true, null); // 成功却没有应答体
		// A success callback without a body leaves the 12 groups in place.
		assertEquals(12, groups(list));
	}

	// ------------------------------------------------------------------ 6. phone search

	@Test
	public void phoneSearchListsMatchesOrShowsTheEmptyView() throws Exception {
		Activity book = start(OfficePhoneActivity.class);
		// The title's right button opens the phone search screen.
		click(book, R.id.title_right_button);
		Activity search = AppTestSupport.start(next(book));
		ListView list = (ListView) search.findViewById(R.id.list_content);
		((EditText) search.findViewById(R.id.name_edit)).setText("教务");
		click(search, R.id.search_btn);
		// A part of a unit name matches its entries, and also people listed under that unit.
		waitFor(list, 3);
		assertEquals("名称：教务处综合科 名称：教务处考试中心 名称：李娜", AppTestSupport.rowTexts(list, R.id.txt_name));

		((EditText) search.findViewById(R.id.name_edit)).setText("体育馆");
		click(search, R.id.search_btn);
		final View empty = search.findViewById(R.id.no_date_view);
		// With no match the list is empty and the no-data view becomes visible.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return empty.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(0, list.getAdapter().getCount());
	}

	// ------------------------------------------------------------------ 7. questionnaires

	@Test
	public void questionnairesListAllAndFriends() throws Exception {
		Activity q = start(QuestionnaireListActivity.class);
		final ListView list = (ListView) q.findViewById(R.id.list_content);
		waitFor(list, 3);
		assertEquals("校园网使用情况调查 选修课意向调查 食堂满意度调查", AppTestSupport.rowTexts(list, R.id.txt_name));
		// The time field of a questionnaire row shows its author's name.
		assertEquals("王强", AppTestSupport.rowText(list, 0, R.id.txt_time));

		// The right tab switches the same list to the friends' questionnaires.
		q.findViewById(R.id.title_right_tab).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("校园网使用情况调查 食堂满意度调查", AppTestSupport.rowTexts(list, R.id.txt_name));
	}
}
