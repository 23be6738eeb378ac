/*
 * Drives the notice, message-centre and site-message screens end to end under Robolectric,
 * starting from the home activity or a direct intent and asserting on the rows the real adapters
 * render. Each test launches the app through AppTestSupport and may edit the shared JSON store the
 * server answers from (store("notices"), store("letters")), either before launch or between
 * refreshes. It then polls with waitFor until a list reaches an exact row count or shows or drops
 * a text. The helpers find views by type, tap rows by label, open the filter panel's choices and
 * switch the network or server URL, so paging after an offline or failed pull can be checked.
 * settle pumps the looper for a fixed time so that a request which must not go out can be shown to
 * have changed nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.AppTestSupport.rowText;
import static com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.AppTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostMessageActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.HomeTabsView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.NoticeListView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.RefreshableListLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.TitledListLayout;

/**
 * 通知（列表、筛选、详情、通知应用）、消息中心（四个标签、标为已读）和站内信（列表、会话、回复），
 * 从首页或界面的 intent 出发，经真实的任务和服务到校园服务器替身。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeMessageTest extends AppTestSupport {

	/** The first view of type under root, or null. */
	static <T> T find(View root, Class<T> type) {
		// The search is depth-first and the root is tried before its children. A matching view
		// that is not VISIBLE is skipped, but its children are still searched, so a closed panel
		// such as a gone FilterLayout reads as null.
		if (type.isInstance(root) && root.getVisibility() == View.VISIBLE)
			return type.cast(root);
		// The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
		// Children are tried in index order and the first non-null hit returns.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T t = find(((ViewGroup) root).getChildAt(i), type);
			if (t != null)
				return t;
		}
		// Null covers both no match and matches that are all hidden. Only each view's own
		// visibility is checked, so a visible view under a hidden parent can still be returned.
		return null;
	}

	/** Waits until the list shows n rows (besides its header and footer rows). */
	static void waitRows(final ListView list, final int n) throws Exception {
		// Only data rows are counted: with one header and one footer, an adapter count of 6 means
		// 4 rows. The check is exact, so a list that overshoots n never satisfies it.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The null check comes first because a list has no adapter until its first load
				// has set one.
				return list.getAdapter() != null
						&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
			}
		});
	}

	/**
	 * With present true this waits for the text to appear among the joined row texts; with false
	 * it waits for it to vanish. contains also matches a substring of a longer joined text.
	 */
	static void waitText(final AdapterView<?> list, final int id, final String text, final boolean present)
			throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list, id).contains(text) == present;
			}
		});
	}

	/** Runs the main looper a while, so a request that should not go out would have come back. */
	static void settle() throws Exception {
		// The deadline is fixed once, before polling, and the condition ignores app state. waitFor
		// therefore pumps the looper for about 600 ms, long enough for a stray response to come
		// back and alter the list.
		final long end = System.currentTimeMillis() + 600;
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	/**
	 * Positions are scanned from 0, header positions included. The click goes to a freshly built
	 * row view that is not attached to the list, so only that row's own click listener fires.
	 */
	static void tapRow(AdapterView<?> list, int textId, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (rowText(list, i, textId).equals(label)) {
				list.getAdapter().getView(i, null, list).performClick();
				return;
			}
		// With no matching row the test fails here, instead of carrying on with nothing tapped.
		throw new AssertionError("no row " + label);
	}

	/** The notice tab's list, with its 4 notices loaded and the filter choices cached. */
	static ListView noticeTab(final NewHomeActivity home) throws Exception {
		// The tab button switches the home screen to notices. NoticeListView is looked up only
		// afterwards, because find skips views that are not yet visible.
		home.findViewById(R.id.newhome_btn_notice_new).performClick();
		ListView list = (ListView) find(home.getWindow().getDecorView(), NoticeListView.class)
				.findViewById(R.id.fresh_list_view);
		// Four rows are the signed-in user's notices; the test below asserts their order and
		// marks.
		waitRows(list, 4);
		// The filter choices come from an application-level cache filled by a separate load. pick
		// reads them, so this helper waits for both the rows and the cache before returning.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((MyApplication) home.getApplication()).getNoticeDepartments().size() > 0;
			}
		});
		return list;
	}

	/** Picks a type and a department in the open filter panel under root, then taps 完成. */
	static void pick(View root, String type, String dept) throws Exception {
		// Because find skips hidden views, this is the panel that is currently open.
		final FilterLayout filter = find(root, FilterLayout.class);
		ListView rows = (ListView) filter.findViewById(R.id.list_content);
		// The first tab lists the notice types. Asserting the full list confirms the cached
		// choices loaded before any row is tapped.
		assertEquals("全部 教学 行政 安全", rowTexts(rows, R.id.txt_name));
		tapRow(rows, R.id.txt_name, type);
		// This switches the panel to its department tab. The same rows ListView is refilled, which
		// is why the second assertion reads the same list.
		filter.findViewById(R.id.left_second_btn).performClick();
		assertEquals("全部 校长办公室 教务处 信息中心 计算机学院", rowTexts(rows, R.id.txt_name));
		tapRow(rows, R.id.txt_name, dept);
		// Applying the choices closes the panel and starts a filtered reload.
		filter.findViewById(R.id.layout_finish).performClick();
	}

	@Test
	public void noticeTabListsTheUsersNoticesWithUnreadMarks() throws Exception {
		NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		ListView list = noticeTab(home);
		// newest first; n5 is for another unit; n3 is read
		assertEquals("关于2024年暑期放假安排的通知(未读) 期末考试安排(未读) 信息中心机房维护(未读) 五一假期安全提示",
				rowTexts(list, R.id.title));
		// Every row names its source unit with a fixed prefix; a row whose unit has no name would
		// break this exact string.
		assertEquals("来自：校长办公室 来自：教务处 来自：信息中心 来自：校长办公室", rowTexts(list, R.id.tv_notice_source));
		// Only the date part of the first row's creation time is shown.
		assertEquals("2024-05-06", rowText(list, 0, R.id.tv_notice_time));
		assertEquals("通知列表", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void filterPicksNarrowTheListToThatTypeAndDepartment() throws Exception {
		NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		ListView list = noticeTab(home);
		// The title's right button opens the filter panel over the home screen.
		home.findViewById(R.id.title_right_button).performClick();
		// 行政 is t2 (n1, n4), 信息中心 is unit 102 (n4): both picks leave n4
		pick(home.getWindow().getDecorView(), "行政", "信息中心");
		waitRows(list, 1);
		// settle confirms that no late, unfiltered response grows the list back past one row.
		settle();
		assertEquals("信息中心机房维护(未读)", rowTexts(list, R.id.title));
		// After 完成 the panel is no longer visible, so find returns null.
		assertEquals(null, find(home.getWindow().getDecorView(), FilterLayout.class));

		// 全部 on both tabs is the whole list again
		home.findViewById(R.id.title_right_button).performClick();
		pick(home.getWindow().getDecorView(), "全部", "全部");
		// Choosing 全部 twice clears both filters and brings back all four rows.
		waitRows(list, 4);
	}

	@Test
	public void noticeDetailShowsTheNoticeAndTheListDropsItsUnreadMark() throws Exception {
		NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		ListView list = noticeTab(home);
		// 又发了9条较早的通知：下拉读第1页，上拉读第2页，共13条
		for (int i = 1; i <= 9; i++)
			store("notices").add(new JSONObject(store("notices").get(0).toString()).put("RESOURCE_ID", "m" + i)
					.put("PIM_TITLE", "通知" + i).put("CREATE_TIME", "2024-01-0" + i + " 08:00"));
		// The 9 extra notices copy the first one, with new ids, titles and earlier times, so they
		// sort after the original 4.
		NoticeListView view = find(home.getWindow().getDecorView(), NoticeListView.class);
		// A header refresh reloads page 1, which now holds 10 of the 13 notices.
		view.onHeaderRefresh();
		waitRows(list, 10);
		// A footer pull appends page 2, the last 3 notices.
		view.onFooterRefresh();
		waitRows(list, 13);
		// With no header rows, position 1 is the second-newest notice. That is n2, as the intent
		// extra below confirms.
		list.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The home screen waits for a result under this request code; the result handed back later
		// uses the same captured intent.
		assertEquals(10010, started.requestCode);
		assertEquals("n2", started.intent.getStringExtra("resource_id"));

		// The detail activity is built from the captured intent, not started by the shadow, so its
		// view can be inspected directly.
		final Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, started.intent).setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.txt_notice_content);
		// The content loads asynchronously, so the fields are asserted only once the body text is
		// non-empty.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content.getText().length() > 0;
			}
		});
		assertEquals("期末考试安排", ((TextView) detail.findViewById(R.id.txt_notice_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.txt_notice_source)).getText().toString().contains("教务处"));
		assertEquals("2024-05-05", ((TextView) detail.findViewById(R.id.txt_notice_date)).getText().toString());
		assertEquals("期末考试于第18周进行，具体安排见附件。", content.getText().toString().trim());
		// The first visible TextView in the attachment area carries the file name.
		assertTrue(find(detail.findViewById(R.id.layout_affix_list), TextView.class).getText().toString()
				.contains("考试安排.txt"));

		detail.finish();
		// Handing RESULT_OK back to the home screen makes the notice list reload, which drops the
		// unread mark from the opened notice.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
		waitText(list, R.id.title, "期末考试安排(未读)", false);
		assertEquals("期末考试安排", rowText(list, 1, R.id.title));
		// The reload after the result resets paging, so only page 1's 10 rows remain instead of
		// 13.
		assertEquals(10, list.getAdapter().getCount()); // page 1 again
	}

	@Test
	public void aNoticeWithoutContentStillListsAndBracketsInContentStay() throws Exception {
		// The store is edited before launch so the first load already sees it. n4 loses its
		// CONTENT and n3's content wraps bracketed text in an HTML paragraph.
		for (JSONObject n : store("notices"))
			if (n.getString("RESOURCE_ID").equals("n4"))
				n.remove("CONTENT");
			else if (n.getString("RESOURCE_ID").equals("n3"))
				n.put("CONTENT", "<p>请注意假期出行安全(五一期间)。</p>");
		// Listing still reaches four rows when one notice has no content at all.
		noticeTab((NewHomeActivity) AppTestSupport.launch());
		// The detail screen is opened by resource_id alone, without going through the list.
		Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("resource_id", "n3"))
				.setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.txt_notice_content);
		AppTestSupport.waitFor(() -> content.getText().length() > 0);
		// The paragraph markup is gone from the shown text, but the parentheses and the text
		// inside them remain.
		assertEquals("请注意假期出行安全(五一期间)。", content.getText().toString().trim());
	}

	@Test
	public void noticeAppScreenListsAndFiltersByDepartment() throws Exception {
		// The standalone notice screen loads its own list, without the home screen.
		final Activity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.fresh_list_view);
		waitRows(list, 4);
		// The click is repeated inside the poll because the button opens nothing until the filter
		// choices are cached. The poll ends once the panel is visible.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				screen.findViewById(R.id.title_right_button).performClick();
				return find(screen.getWindow().getDecorView(), FilterLayout.class) != null;
			}
		});
		pick(screen.getWindow().getDecorView(), "全部", "校长办公室");
		// 全部 types with one department leaves two notices.
		waitRows(list, 2);
		assertEquals("关于2024年暑期放假安排的通知(未读) 五一假期安全提示", rowTexts(list, R.id.title));

		// 取消 keeps the filter
		screen.findViewById(R.id.title_right_button).performClick();
		// find returns the panel that was just reopened; its cancel button closes it without
		// applying anything.
		find(screen.getWindow().getDecorView(), FilterLayout.class).findViewById(R.id.layout_cancel).performClick();
		// settle gives a reload, if one were wrongly sent, time to arrive before the rows are
		// checked.
		settle();
		assertEquals(null, find(screen.getWindow().getDecorView(), FilterLayout.class));
		assertEquals("关于2024年暑期放假安排的通知(未读) 五一假期安全提示", rowTexts(list, R.id.title));
	}

	/** The rows page position of the message centre shows. */
	static String remindPage(Activity home, int position) {
		// instantiateItem into a throwaway FrameLayout builds the pager's view for the position
		// without the pager showing it. The joined reminder texts of that page are returned, and
		// an empty list gives an empty string.
		ViewPager pager = (ViewPager) home.findViewById(R.id.mViewPager);
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(home), position);
		return rowTexts((ListView) page.findViewById(R.id.remind_list), R.id.txt_remind_content);
	}

	static NewHomeActivity messageCentre() throws Exception {
		final NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		// This button switches the home screen to the message centre.
		home.findViewById(R.id.newhome_btn_fresh).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty page 2 is taken as the sign that the reminders have loaded.
				return remindPage(home, 2).length() > 0;
			}
		});
		return home;
	}

	@Test
	public void messageCentreShowsTheFourTabsOfReminders() throws Exception {
		NewHomeActivity home = messageCentre();
		HomeTabsView tabs = find(home.getWindow().getDecorView(), HomeTabsView.class);
		assertEquals("待办事宜 请求 提醒 @吧",
				rowTexts((GridView) tabs.findViewById(R.id.layout_img_gridview), R.id.txt_tab_title));
		// The actual page text is the failure message, so a mismatch shows what was rendered.
		assertTrue(remindPage(home, 0), remindPage(home, 0).startsWith("李娜(教务处)提交了公文办理《关于暑期放假安排的请示》"));
		assertEquals("赵敏请求加你为好友", remindPage(home, 1));
		assertEquals("王强在相册上传了照片 教务处发布了通知：五一假期安全提示", remindPage(home, 2));
		assertTrue(remindPage(home, 3), remindPage(home, 3).startsWith("王强在说说中提到了你：周五一起去看比赛吧"));
		ViewPager pager = (ViewPager) home.findViewById(R.id.mViewPager);
		// A fresh view for page 2 is built to read its first row's time, which shows with seconds.
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(home), 2);
		assertEquals("2024-05-04 16:20:00",
				rowText((ListView) page.findViewById(R.id.remind_list), 0, R.id.txt_remind_time));
		assertEquals("消息中心", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void markReadEmptiesTheCurrentTabOnly() throws Exception {
		final NewHomeActivity home = messageCentre();
		HomeTabsView tabs = find(home.getWindow().getDecorView(), HomeTabsView.class);
		((GridView) tabs.findViewById(R.id.layout_img_gridview)).performItemClick(null, 2, 2);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
		// In the message centre the title's right button marks the current tab read.
		home.findViewById(R.id.title_right_button).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Once marked read, the current tab's page has no rows.
				return remindPage(home, 2).length() == 0;
			}
		});
		// The other tabs keep their reminders, and the pager stays on page 2.
		assertEquals("赵敏请求加你为好友", remindPage(home, 1));
		assertEquals(2, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
	}

	@Test
	public void siteMessagesPageUpToTheTotalAndAReplyJoinsTheConversation() throws Exception {
		final NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		// showMessages switches the home screen to the site-message list.
		home.showMessages();
		RefreshableListLayout messages = find(home.getWindow().getDecorView(), RefreshableListLayout.class);
		ListView list = (ListView) messages.findViewById(R.id.fresh_list_view);
		// The first page shows 10 of the 11 received letters.
		waitRows(list, 10);
		assertEquals("王强", rowText(list, 0, R.id.name));
		assertEquals("分享会链接", rowText(list, 0, R.id.textview_title));
		assertEquals("2024-05-06", rowText(list, 0, R.id.time));
		assertEquals("会议材料", rowText(list, 1, R.id.textview_title));
		// 11 received letters: the pull-up loads page 2, and a further pull-up asks for nothing
		messages.onFooterRefresh();
		waitRows(list, 11);
		assertEquals("账号密码", rowText(list, 10, R.id.textview_title));
		// Once all 11 are shown, this pull must not send a request. settle gives any wrong request
		// time to return and add rows.
		messages.onFooterRefresh();
		settle();
		assertEquals(11, list.getAdapter().getCount());
		// The no-data view stays hidden while the list has rows.
		assertEquals(View.GONE, messages.findViewById(R.id.no_date_view).getVisibility());

		// the conversation: the friend's letter on the left, mine on the right
		list.performItemClick(null, 1, 1);
		TitledListLayout talk = find(home.getWindow().getDecorView(), TitledListLayout.class);
		ListView rows = (ListView) talk.findViewById(R.id.list_content);
		waitRows(rows, 2);
		// The speaker's name is followed by a colon and a non-breaking space, then the message
		// text.
		assertEquals("李娜:\u00a0明天的会议材料准备好了吗？", rowText(rows, 0, R.id.txt_info));
		assertEquals("我:\u00a0已经准备好了。", rowText(rows, 1, R.id.txt_info));
		View friendRow = rows.getAdapter().getView(0, null, rows);
		// The first row is passed in as the convertView, so the adapter must reset the alignment
		// rules when the row is reused for a message from the other side.
		View mine = rows.getAdapter().getView(1, friendRow, rows); // a recycled row changes sides
		int[] rules = ((RelativeLayout.LayoutParams) mine.findViewById(R.id.txt_info).getLayoutParams()).getRules();
		// getRules holds 0 for an unset rule, so a non-zero entry means the rule is set.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);

		// a row opens the reply; once sent, the conversation shows it
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The reply screen is started for a result under this request code, with the friend's id
		// as an extra.
		assertEquals(100000, started.requestCode);
		assertEquals("u1002", started.intent.getStringExtra("friend_id"));
		final Activity post = Robolectric.buildActivity(PostMessageActivity.class, started.intent).setup().get();
		assertEquals("回复：李娜", ((TextView) post.findViewById(R.id.txt_post_to)).getText().toString());
		((EditText) post.findViewById(R.id.edit_post_content)).setText("改到周五3&4节");
		// Sending makes the reply screen finish only after the send returns, so the poll below
		// waits on isFinishing.
		post.findViewById(R.id.btn_post_send).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		// Handing RESULT_OK back to the home screen reloads the conversation, which now holds the
		// reply as a third row.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
		waitRows(rows, 3);
		assertEquals("我:\u00a0改到周五3&4节", rowText(rows, 2, R.id.txt_info));
	}

	/** Sets the device's network (null: offline) and gives the one it had. */
	static NetworkInfo network(Activity a, NetworkInfo info) {
		// This helper swaps the active network through the ConnectivityManager shadow and returns
		// the previous one, so the caller can restore it.
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return was;
	}

	/** A footer pull offline, or one whose load fails, leaves the next pull at the right page. */
	@Test
	public void noticeFooterPullsOfflineOrFailedSkipNoPage() throws Exception {
		NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		ListView list = noticeTab(home);
		for (int i = 1; i <= 19; i++) // 23 notices: pages of 10, 10 and 3
			store("notices").add(new JSONObject(store("notices").get(0).toString()).put("RESOURCE_ID", "m" + i)
					.put("PIM_TITLE", "通知" + i).put("CREATE_TIME", "2024-01-" + (10 + i) + " 08:00"));
		NoticeListView view = find(home.getWindow().getDecorView(), NoticeListView.class);
		// A header refresh reloads page 1 with all 23 notices now in the store.
		view.onHeaderRefresh();
		waitRows(list, 10);
		// While offline the footer pull must not advance the page counter. If it did, the next
		// pull would fetch page 3 and leave 13 rows instead of 20.
		NetworkInfo net = network(home, null);
		view.onFooterRefresh();
		network(home, net);
		view.onFooterRefresh();
		waitRows(list, 20);

		// The header refresh brings the list back to page 1, 10 rows.
		view.onHeaderRefresh();
		waitRows(list, 10);
		((MyApplication) home.getApplication()).setServerUrl("http://127.0.0.1:1");
		// The server URL points at a closed local port, so this load fails and the list ends up
		// empty.
		view.onFooterRefresh();
		waitRows(list, 0);
		((MyApplication) home.getApplication()).setServerUrl(base);
		view.onFooterRefresh(); // no page 3 on an empty list
		// settle would let a wrongly sent page 3 request return; the adapter stays at zero rows.
		settle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void messageFooterPullsOfflineOrFailedSkipNoPage() throws Exception {
		NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		home.showMessages();
		RefreshableListLayout messages = find(home.getWindow().getDecorView(), RefreshableListLayout.class);
		ListView list = (ListView) messages.findViewById(R.id.fresh_list_view);
		// 11 letters at first: page 1 shows 10.
		waitRows(list, 10);
		NetworkInfo net = network(home, null);
		// An offline pull must leave the page counter alone, so the pull after it loads page 2 and
		// gives 11.
		messages.onFooterRefresh();
		network(home, net);
		messages.onFooterRefresh();
		waitRows(list, 11);

		for (int i = 1; i <= 10; i++) // 21 letters: page 3 holds one
			store("letters").add(new JSONObject(store("letters").get(0).toString()).put("RESOURCE_ID", "lx" + i)
					.put("CREATE_TIME", "2024-01-" + (10 + i) + " 08:00"));
		// The header refresh reloads page 1 from the now larger store.
		messages.onHeaderRefresh();
		waitRows(list, 10);
		((MyApplication) home.getApplication()).setServerUrl("http://127.0.0.1:1");
		// The failing server URL makes this load fail and empties the list.
		messages.onFooterRefresh();
		waitRows(list, 0);
		((MyApplication) home.getApplication()).setServerUrl(base);
		messages.onFooterRefresh(); // no page 3 on an empty list
		// settle lets any wrongly sent request return before the count is checked.
		settle();
		assertEquals(0, list.getAdapter().getCount());
	}
}
