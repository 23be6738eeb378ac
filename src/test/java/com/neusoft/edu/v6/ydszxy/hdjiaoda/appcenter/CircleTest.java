/*
 * Exercises the circle screens under Robolectric against AppTestSupport store data. These are the
 * home screen's circle tab list, found through opening, and the circle, friend and own home pages,
 * whose content is a LinearLayout of a header followed by stream rows. It also covers friends and
 * albums. Comment and reply flows take the started-for-result intent, run the editor through post,
 * and replay 1000001 into the launching screen, then wait for the reload. addStates seeds older
 * states so paging and reload windows can be reached, and some tests remove stream entries between
 * the load and the result to get a reload that returns short.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPhotoListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumQuanziPhotoListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogMyselfListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendGroupListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ImageDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostCommentFreshActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMyselfActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OpeningListView;

/**
 * 圈子：圈子标签的动态、评论与回复、圈子列表、圈子主页、好友主页、我的主页、好友、相册（用户 u1001 张伟）；
 * 规则：评论后按位置补足到下一个10的整数倍重新加载，加好友的结果码。
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTestSupport {

	/** n 条张伟的状态，比种子里的都早 */
	private void addStates(int n) throws Exception {
		// Times count down from 1000000, so x0 is the newest added state and each later one is
		// older. Every state gets an empty commentList, so its first comment shows in the first
		// comment line.
		for (int i = 0; i < n; i++)
			store("streams").add(new JSONObject().put("RESOURCE_ID", "x" + i).put("TYPE", "state").put("CREATOR_ID", "u1001")
					.put("USER_NAME", "张伟").put("TEXT", "状态" + i).put("CREATE_TIME", new JSONObject().put("time", 1000000L - i))
					.put("commentList", new JSONArray()));
	}

	private static Intent next(Activity a, Class<?> type) {
		// Takes the next plain startActivity launch, with no request code, and asserts its target
		// class.
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return started;
	}

	private static void waitCount(final AdapterView<?> list, final int n) throws Exception {
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 首页的圈子标签：动态列表，等到有 n 行 */
	private static ListView circleTab(Activity home, int n) throws Exception {
		// The notice button switches the home screen to the circle tab before the list is read.
		home.findViewById(R.id.newhome_btn_notice).performClick();
		ListView list = (ListView) opening(home).findViewById(R.id.fresh_list_view);
		waitCount(list, n);
		return list;
	}

	private static OpeningListView opening(Activity home) {
		// Scans the home pager's children and returns the first OpeningListView, or null if there
		// is none. Tests call its footer and header refresh directly.
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.newhome_pageview);
		for (int i = 0; i < pages.getChildCount(); i++)
			if (pages.getChildAt(i) instanceof OpeningListView)
				return (OpeningListView) pages.getChildAt(i);
		return null;
	}

	/** 在评论页写下 text 并发表，把结果 1000001 交回 from */
	private static void post(Activity from, ShadowActivity.IntentForResult started, String text) throws Exception {
		// Checks that the launch targets the comment editor, fills in the text and sends it. It
		// waits for the editor to finish with 1000001, then delivers the same code and intent to
		// from, whose reload callers wait on.
		assertEquals(PostCommentFreshActivity.class.getName(), started.intent.getComponent().getClassName());
		final Activity editor = open(PostCommentFreshActivity.class, started.intent);
		((EditText) editor.findViewById(R.id.comment_input)).setText(text);
		editor.findViewById(R.id.title_right_button).performClick();
		AppTestSupport.waitFor(() -> editor.isFinishing());
		assertEquals(1000001, shadowOf(editor).getResultCode());
		shadowOf(from).receiveResult(started.intent, 1000001, null);
	}

	private static void waitRowText(final AdapterView<?> list, final int row, final int id, final String want) throws Exception {
		AppTestSupport.waitFor(() -> want.equals(AppTestSupport.rowText(list, row, id)));
	}

	/** 主页（圈子、好友、我的）的内容：页头之后的各行 */
	private static LinearLayout page(final Activity a, final int children) throws Exception {
		// The child count includes the header and, on circle pages, the members grid, so callers
		// pass streams plus those rows.
		final LinearLayout content = (LinearLayout) a.findViewById(R.id.fresh_list_view);
		AppTestSupport.waitFor(() -> content.getChildCount() == children);
		return content;
	}

	@Test
	public void circleTabShowsTheStreamAndPullsReloadAndWiden() throws Exception {
		// Adds twelve states. Eight seeded rows plus twelve make 20. The first load shows 10, the
		// footer load reaches 20 with the oldest added state at row 19, and a header refresh drops
		// back to 10.
		addStates(12);
		Activity home = AppTestSupport.launch();
		ListView list = circleTab(home, 10);
		assertEquals("王强", AppTestSupport.rowText(list, 0, R.id.stream_name));
		assertEquals("发表了说说", AppTestSupport.rowText(list, 0, R.id.stream_title));
		assertEquals("羽毛球协会本周六照常活动 @张伟", AppTestSupport.rowText(list, 0, R.id.stream_content));
		assertEquals("张伟:收到", AppTestSupport.rowText(list, 0, R.id.stream_comment_text1));
		assertEquals("查看所有1条评论", AppTestSupport.rowText(list, 0, R.id.stream_comment_count));
		assertEquals("上传了2张照片至:运动会", AppTestSupport.rowText(list, 4, R.id.stream_title));
		assertEquals("李娜", AppTestSupport.rowText(list, 2, R.id.stream_name)); // a friend's; 赵敏's state is not here

		opening(home).onFooterRefresh();
		waitCount(list, 20);
		assertEquals("状态11", AppTestSupport.rowText(list, 19, R.id.stream_content));
		opening(home).onHeaderRefresh();
		waitCount(list, 10);
	}

	@Test
	public void commentAndReplyFromTheStreamShowAfterTheEditorReturns() throws Exception {
		Activity home = AppTestSupport.launch();
		ListView list = circleTab(home, 8);
		// Row 2 is a friend's talk, tk1. Its comment button opens the editor with type
		// "microblog".
		list.getAdapter().getView(2, null, list).findViewById(R.id.stream_comment_btn).performClick();
		ShadowActivity.IntentForResult comment = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("tk1", comment.intent.getStringExtra("module_pk_id"));
		assertEquals("microblog", comment.intent.getStringExtra("fresh_type"));
		assertEquals("comment", comment.intent.getStringExtra("action_type"));
		post(home, comment, "好天气");
		waitRowText(list, 2, R.id.stream_comment_text1, "张伟:好天气");

		// Tapping the first comment row, which is the user's own, starts a reply aimed at u1001.
		// After posting, the reply shows in the second comment line with a reply prefix, and the
		// count reads two.
		list.getAdapter().getView(2, null, list).findViewById(R.id.stream_comment_row1).performClick();
		ShadowActivity.IntentForResult reply = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("reply", reply.intent.getStringExtra("action_type"));
		assertEquals("u1001", reply.intent.getStringExtra("friend_id"));
		post(home, reply, "谢谢");
		waitRowText(list, 2, R.id.stream_comment_text2, "张伟:回复张伟：谢谢");
		assertEquals("查看所有2条评论", AppTestSupport.rowText(list, 2, R.id.stream_comment_count));
		// The talk's own detail reads the same store, so the body plus both comments give 3 rows.
		ListView talk = (ListView) open(BlogDetailActivity.class, new Intent().putExtra("resource_id", "tk1")
				.putExtra("creator_id", "u1002")).findViewById(R.id.list_content);
		waitCount(talk, 3); // the talk's own detail shows both
		assertEquals("好天气", AppTestSupport.rowText(talk, 1, R.id.txt_info));
	}

	@Test
	public void aPickedFaceIsAppendedToTheCommentAndThePanelCloses() throws Exception {
		Activity editor = open(PostCommentFreshActivity.class, new Intent().putExtra("module_pk_id", "bl1")
				.putExtra("fresh_type", "blog").putExtra("action_type", "comment"));
		EditText input = (EditText) editor.findViewById(R.id.comment_input);
		input.setText("赞");
		editor.findViewById(R.id.comment_face_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ShadowLooper.idleMainLooper(); // the pager makes its pages when laid out
		GridView faces = firstGrid(popup.getContentView());
		// Picking the first face appends its bracketed code after the existing text and closes the
		// popup.
		faces.performItemClick(null, 0, 0);
		assertEquals("赞[微笑]", input.getText().toString());
		assertFalse(popup.isShowing());
		// a page the pager lets go of leaves it
		ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.face_viewpager);
		View page = pager.getChildAt(1);
		// Releasing page 1 through the adapter must detach that view from the pager.
		pager.getAdapter().destroyItem(pager, 1, page);
		assertEquals(-1, pager.indexOfChild(page));
	}

	/**
	 * Searches depth first in child order and returns the first GridView found, or null.
	 */
	private static GridView firstGrid(View v) {
		if (v instanceof GridView)
			return (GridView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
			if (g != null)
				return g;
		}
		return null;
	}

	@Test
	public void circleListOpensACircleHomePage() throws Exception {
		Activity home = AppTestSupport.launch();
		home.findViewById(R.id.newhome_btn_notice).performClick();
		home.findViewById(R.id.title_right_button).performClick(); // 列表
		final ExpandableListView groups = (ExpandableListView) home.findViewById(R.id.expandableListView);
		// Waits for both circle groups to load. Child 0 of group 0 is the circle whose click is
		// checked.
		AppTestSupport.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
		View circle = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
		assertEquals("羽毛球协会", text(circle, R.id.txt_circle_name));
		circle.performClick();
		Intent started = next(home, QuanziDetailMainActivity.class);
		assertEquals("c100", started.getStringExtra("quanzi_id"));
		assertEquals("羽毛球协会", started.getStringExtra("quanzi_name"));
	}

	@Test
	public void circleHomeShowsMembersAndStreamsItsEntriesAndAReply() throws Exception {
		Activity circle = open(QuanziDetailMainActivity.class, new Intent().putExtra("quanzi_id", "c100")
				.putExtra("quanzi_name", "羽毛球协会").putExtra("get_user_type", "1").putExtra("circle_type", "group"));
		// Passes get_user_type "1" here; the topic entry below must hand the same value on to the
		// topic list.
		LinearLayout content = page(circle, 6); // header, members, 4 streams
		assertEquals("羽毛球协会", text(content.getChildAt(0), R.id.quanzi_name));
		GridView members = (GridView) content.getChildAt(1);
		assertEquals("张伟 王强", AppTestSupport.rowText(members, 0, R.id.local_app_name) + " "
				+ AppTestSupport.rowText(members, 1, R.id.local_app_name));
		assertEquals("发起了活动 羽毛球周赛", text(content.getChildAt(4), R.id.stream_title));

		// Entries in the header grid: position 0 opens the topics with the circle id and user type
		// passed on, and position 1 opens the circle's albums with circle_id.
		GridView entries = (GridView) content.getChildAt(0).findViewById(R.id.layout_img_gridview);
		entries.performItemClick(null, 0, 0); // 话题
		Intent topics = next(circle, BlogListActivity.class);
		assertEquals("c100", topics.getStringExtra("circleId"));
		assertEquals("1", topics.getStringExtra("get_user_type"));
		entries.performItemClick(null, 1, 1); // 相册
		assertEquals("c100", next(circle, AlbumPersonalListActivity.class).getStringExtra("circle_id"));

		content.getChildAt(2).findViewById(R.id.stream_comment_row1).performClick(); // reply to 张伟's 收到
		post(circle, shadowOf(circle).getNextStartedActivityForResult(), "好的");
		AppTestSupport.waitFor(() -> text(((LinearLayout) circle.findViewById(R.id.fresh_list_view)).getChildAt(2),
				R.id.stream_comment_text2).contains("回复张伟：好的"));
	}

	/** 圈子主页和我的主页：评论后重新读入的一段比已显示的短（其间少了一条动态）：不越界，评论照常显示 */
	@Test
	public void homePagesReloadAWindowThatCameBackShort() throws Exception {
		// Eleven added states are tagged with c100. With the four seeded circle streams that gives
		// 15, so after the footer load there are 17 children. Child 14 is stream index 12, which
		// is x8. Removing x10 first makes the reloaded window one stream shorter than what is
		// shown, and the commented row must still update.
		addStates(11);
		for (JSONObject o : store("streams"))
			if (o.getString("RESOURCE_ID").startsWith("x"))
				o.put("CIRCLE_ID", "c100");
		QuanziDetailMainActivity circle = open(QuanziDetailMainActivity.class, new Intent().putExtra("quanzi_id", "c100")
				.putExtra("get_user_type", "1").putExtra("circle_type", "group"));
		page(circle, 12); // header, members, 10 streams
		circle.onFooterRefresh();
		LinearLayout content = page(circle, 17);
		store("streams").removeIf(o -> o.optString("RESOURCE_ID").equals("x10"));
		content.getChildAt(14).findViewById(R.id.stream_comment_btn).performClick(); // 状态8
		post(circle, shadowOf(circle).getNextStartedActivityForResult(), "好");
		AppTestSupport.waitFor(() -> text(((LinearLayout) circle.findViewById(R.id.fresh_list_view)).getChildAt(14),
				R.id.stream_comment_text1).contains("好"));

		QuanziDetailMyselfActivity me = open(QuanziDetailMyselfActivity.class, new Intent());
		// The own page has the four seeded streams plus fourteen remaining added ones. After the
		// footer load there are 15 children, and child 13 is x8 again. That row already holds the
		// first comment, so the new one shows in the second line. Removing x9 again makes the
		// window short.
		page(me, 11); // header, 10 streams
		me.onFooterRefresh();
		content = page(me, 15);
		store("streams").removeIf(o -> o.optString("RESOURCE_ID").equals("x9"));
		content.getChildAt(13).findViewById(R.id.stream_comment_btn).performClick(); // 状态8
		post(me, shadowOf(me).getNextStartedActivityForResult(), "再看");
		AppTestSupport.waitFor(() -> text(((LinearLayout) me.findViewById(R.id.fresh_list_view)).getChildAt(13),
				R.id.stream_comment_text2).contains("再看"));
	}

	@Test
	public void friendHomeShowsTheFeedAndAddFriendAsksForANote() throws Exception {
		Activity friend = open(QuanziDetailFriendActivity.class, new Intent().putExtra("friend_id", "u1004")
				.putExtra("friend_name", "赵敏"));
		// Header plus one stream: only u1004's own state appears.
		LinearLayout content = page(friend, 2);
		assertEquals("赵敏", text(content.getChildAt(0), R.id.quanzi_name));
		assertEquals("更新了状态", text(content.getChildAt(1), R.id.stream_title));
		assertEquals("今天开始休假一周", text(content.getChildAt(1), R.id.stream_content));
		assertEquals("大连", text(content.getChildAt(1), R.id.stream_location));

		((AdapterView<?>) content.getChildAt(0).findViewById(R.id.layout_img_gridview)).performItemClick(null, 0, 0); // 日志
		assertEquals("u1004", next(friend, BlogPersonalListActivity.class).getStringExtra("blog_user_id"));

		View add = friend.findViewById(R.id.title_right_button);
		// The add button turns visible only after loading, so the code waits for it before
		// clicking.
		AppTestSupport.waitFor(() -> add.getVisibility() == View.VISIBLE);
		add.performClick();
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.searchC)).setText("你好");
		// Sending the note answers with the toast for a request that the other person has already
		// sent.
		dialog.findViewById(R.id.send_btn).performClick();
		AppTestSupport.waitFor(() -> "此人已抢先向您发送了好友请求，请赶快到【好友-好友申请】页面查看吧！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownHomePageFromItsTileShowsMyStreams() throws Exception {
		Activity me = open(QuanziDetailMyselfActivity.class, AppTestSupport.tapTile("个人主页"));
		LinearLayout content = page(me, 5); // header, 4 of 张伟's streams
		assertEquals("我的主页", ((TextView) me.findViewById(R.id.title_text)).getText().toString());
		assertEquals("张伟", text(content.getChildAt(0), R.id.quanzi_name));
		assertEquals("发布了日志 机房巡检记录", text(content.getChildAt(2), R.id.stream_title));
		// The own page hides the add-friend button but shows the entry grid.
		assertTrue(me.findViewById(R.id.title_right_button).getVisibility() != View.VISIBLE);
		// 自己的主页显示入口，“日志”进可新建的我的日志
		assertEquals(View.VISIBLE, content.getChildAt(0).findViewById(R.id.layout_img).getVisibility());
		((GridView) content.getChildAt(0).findViewById(R.id.layout_img_gridview)).performItemClick(null, 0, 0);
		next(me, BlogMyselfListActivity.class);
	}

	@Test
	public void friendsAppShowsGroupsFriendsSuggestionsAndSearch() throws Exception {
		Activity groups = open(FriendGroupListActivity.class, AppTestSupport.tapTile("好友"));
		ListView list = (ListView) groups.findViewById(R.id.friend_list_view);
		waitCount(list, 2);
		// Group rows read as a name with a count. Clicking group 0 switches the list to its
		// friends, and clicking a friend opens that friend's home with the friend id.
		assertEquals("同事(1) 学生(1)", AppTestSupport.rowTexts(list, R.id.txt_name));
		list.performItemClick(null, 0, 0);
		assertEquals("李娜", AppTestSupport.rowText(list, 0, R.id.txt_name));
		assertEquals("教务处", AppTestSupport.rowText(list, 0, R.id.txt_dep));
		list.performItemClick(null, 0, 0);
		assertEquals("u1002", next(groups, QuanziDetailFriendActivity.class).getStringExtra("friend_id"));

		groups.findViewById(R.id.title_right_button).performClick(); // 添加
		Activity add = open(FriendAddListActivity.class, next(groups, FriendAddListActivity.class));
		ListView people = (ListView) add.findViewById(R.id.friend_list_view);
		waitCount(people, 1);
		assertEquals("赵敏", AppTestSupport.rowText(people, 0, R.id.txt_name));
		assertEquals("1位共同好友", AppTestSupport.rowText(people, 0, R.id.txt_numbers));
		((EditText) add.findViewById(R.id.friend_search_input)).setText("软件");
		add.findViewById(R.id.friend_search_btn).performClick();
		waitRowText(people, 0, R.id.txt_name, "王强");
		// A search replaces the suggestions with exactly one match.
		assertEquals(1, people.getAdapter().getCount());
	}

	@Test
	public void albumsShowPhotosAndAPhotoOpensTheImagePageThatATapCloses() throws Exception {
		Activity albums = open(AlbumPersonalListActivity.class, AppTestSupport.tapTile("相册"));
		GridView grid = (GridView) albums.findViewById(R.id.album_grid_view);
		waitCount(grid, 1);
		assertEquals("新机房", AppTestSupport.rowText(grid, 0, R.id.album_name));
		grid.performItemClick(null, 0, 0);
		Intent started = next(albums, AlbumPhotoListActivity.class);
		assertEquals("my", started.getStringExtra("tab_type"));
		Activity photos = open(AlbumPhotoListActivity.class, started);
		GridView photoGrid = (GridView) photos.findViewById(R.id.album_grid_view);
		waitCount(photoGrid, 1);
		photoGrid.performItemClick(null, 0, 0);
		Intent image = next(photos, ImageDetailActivity.class);
		// A photo opens the image page with the large-size URL, and tapping the image finishes
		// that page.
		assertTrue(image.getStringExtra("url").endsWith("/app/photos/pb4_600.jpg"));
		Activity page = Robolectric.buildActivity(ImageDetailActivity.class, image).setup().get();
		ShadowLooper.idleMainLooper();
		page.findViewById(R.id.image).performClick();
		assertTrue(page.isFinishing());

		// With circle_id set, the album grid opens the circle photo list instead of the personal
		// one.
		Activity circleAlbums = open(AlbumPersonalListActivity.class, new Intent().putExtra("circle_id", "c100"));
		GridView circleGrid = (GridView) circleAlbums.findViewById(R.id.album_grid_view);
		waitCount(circleGrid, 1);
		circleGrid.performItemClick(null, 0, 0);
		Activity circlePhotos = open(AlbumQuanziPhotoListActivity.class, next(circleAlbums, AlbumQuanziPhotoListActivity.class));
		waitCount((GridView) circlePhotos.findViewById(R.id.album_grid_view), 1);
	}

	@Test
	public void aRecycledPhotoCellShowsThePhotoOfItsNewPosition() throws Exception {
		GridView grid = (GridView) open(AlbumPhotoListActivity.class, new Intent().putExtra("album_id", "al1"))
				.findViewById(R.id.album_grid_view);
		waitCount(grid, 2);
		// Passes cell 0 back as the convertView for position 1, so the recycled cell must be
		// rebound with position 1's URL as its tag.
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(base + "/app/photos/pb2_100.jpg", cell.findViewById(R.id.iv).getTag());
	}

	@Test
	public void aCommentReloadsTheWindowRoundedUpToTheNextTen() throws Exception {
		// Fifteen added states plus eight seeded give 23 rows: 10, then 20, then 23 over two
		// footer loads. Commenting on row 13 reloads only the window up to the next ten, and the
		// list must keep all 23 rows.
		addStates(15); // 23 rows
		Activity home = AppTestSupport.launch();
		ListView list = circleTab(home, 10);
		opening(home).onFooterRefresh();
		waitCount(list, 20);
		opening(home).onFooterRefresh();
		waitCount(list, 23);
		// row 13 reloads rows 10..19
		list.getAdapter().getView(13, null, list).findViewById(R.id.stream_comment_btn).performClick();
		post(home, shadowOf(home).getNextStartedActivityForResult(), "第13行");
		waitRowText(list, 13, R.id.stream_comment_text1, "张伟:第13行");
		assertEquals(23, list.getAdapter().getCount());
	}

	@Test
	public void addFriendAnswersTheCodesToasts() throws Exception {
		Activity add = open(FriendAddListActivity.class, new Intent());
		ListView people = (ListView) add.findViewById(R.id.friend_list_view);
		waitCount(people, 1);
		String[] toasts = { "此人已抢先向您发送了好友请求，请赶快到【好友-好友申请】页面查看吧！", "请求成功，待对方同意。", "您已经发送过好友请求。" };
		// Taps the same suggestion three times. The first tap reports the other side's pending
		// request. Clearing friendRequests lets the second request succeed, and the third reports
		// the request was already sent.
		for (int i = 0; i < toasts.length; i++) {
			if (i == 1)
				store("friendRequests").clear(); // 赵敏's own request is gone
			people.getAdapter().getView(0, null, people).findViewById(R.id.add_btn).performClick();
			final String want = toasts[i];
			AppTestSupport.waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
		}
		((EditText) add.findViewById(R.id.friend_search_input)).setText("李娜");
		add.findViewById(R.id.friend_search_btn).performClick();
		waitRowText(people, 0, R.id.txt_name, "李娜");
		// Searching for someone who is already a friend and tapping the row gives the
		// already-a-friend toast.
		people.performItemClick(null, 0, 0);
		AppTestSupport.waitFor(() -> "此人已经是您的好友。".equals(ShadowToast.getTextOfLatestToast()));
	}
}
