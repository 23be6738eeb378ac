/*
 * Drives the blog and talk screens under Robolectric against store data set up through
 * AppTestSupport. List screens are read through page, rows and titles, and each row click is
 * checked by taking the started activity and its request code with next. Detail screens are read
 * through detail, which waits for an exact row count; row 0 is the body, whose WebView HTML is
 * returned by html. Flows across screens open the child with the captured intent, act in it, wait
 * for it to finish, then replay result 1000001 into the parent with receiveResult, so the parent's
 * reload is what gets asserted. Store edits happen before a screen opens or before its result is
 * replayed.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogEditActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogMyselfListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostCommentFreshActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMyselfActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.TwitterListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;

/**
 * 日志与话题：圈子话题、我的/好友的日志、日志详情（评论、回复、删除）、话题详情、编辑页、说说（用户 u1001 张伟）。
 */
@RunWith(RobolectricTestRunner.class)
public class BlogTalkTest extends AppTestSupport {

	/** 两页列表界面的第 index 页（ViewPager 按页序加入页面） */
	private static View page(Activity a, int index) {
		// Returns null instead of throwing while the pager has not yet added that page, so the
		// polling helpers can call it before loading ends. Index 0 is the left tab and 1 the
		// right, which the tab test confirms by clicking the right tab and landing on item 1.
		ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
		return pager.getChildCount() <= index ? null : pager.getChildAt(index);
	}

	/**
	 * Null is passed through from page, so a caller's wait condition reads as not ready rather
	 * than failing with an exception.
	 */
	private static ListView rows(Activity a, int index) {
		View page = page(a, index);
		return page == null ? null : (ListView) page.findViewById(R.id.fresh_list_view);
	}

	private static String titles(ListView list) {
		// Joins the txt_name text of every row, giving a space-separated title sequence in row
		// order. It is null when there is no list or no adapter yet. After the last own blog is
		// deleted, the delete test waits for this to equal an empty string.
		return list == null || list.getAdapter() == null ? null : AppTestSupport.rowTexts(list, R.id.txt_name);
	}

	/**
	 * The condition stays false while titles is null, so the wait ends only when the page exists
	 * and shows exactly this sequence. Example: "A B" does not match a page showing "B A".
	 */
	private static void waitTitles(final Activity a, final int index, final String want) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return want.equals(titles(rows(a, index)));
			}
		});
	}

	/** 详情列表：第0行为正文，其后为评论；等到有 n 行 */
	private static ListView detail(final Activity a, final int n) throws Exception {
		// The count must be exact. Callers pass the body row plus the number of comments, for
		// example 2 for one comment. After a reload they pass the new total, so waiting for n also
		// waits for the reload to arrive.
		final ListView list = (ListView) a.findViewById(R.id.list_content);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
		return list;
	}

	private static String html(ListView detail) {
		// Builds a fresh row 0 view from the adapter instead of using an on-screen child. It then
		// reads the data last given to loadDataWithBaseURL through the WebView shadow, which is
		// where the assertions find the body and attachment text.
		WebView web = (WebView) detail.getAdapter().getView(0, null, detail).findViewById(R.id.blog_affix_content);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private static ShadowActivity.IntentForResult next(Activity a, Class<?> type, int requestCode) {
		// Each call takes the next started-for-result launch from the shadow, so two calls in a
		// row check two separate launches. Both the target class and the request code are
		// asserted, because later replays must use that same code.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	/**
	 * Result codes are only read after this condition holds, once the screen has ended itself
	 * after saving or deleting.
	 */
	private static void waitFinishing(final Activity a) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	private static JSONObject blog(String id, String title, String time) throws Exception {
		// Builds a blog record owned by u1001. CREATE_TIME is nested as an object with a numeric
		// time field, parsed from a string so callers can concatenate. Example: "17000000000" + 10
		// gives 1700000000010.
		return new JSONObject().put("RESOURCE_ID", id).put("BLOG_TITLE", title).put("BLOG_USER_ID", "u1001")
				.put("BLOG_USER_NAME", "张伟").put("CREATE_TIME", new JSONObject().put("time", Long.parseLong(time)));
	}

	/** 我的主页：页头，新写的一条和张伟原有的4条动态 */
	private static LinearLayout myStream() throws Exception {
		// Rows are added after loading, so the code waits for all six children. Child 1 is then
		// the newest stream, which callers read.
		LinearLayout rows = (LinearLayout) open(QuanziDetailMyselfActivity.class, new Intent()).findViewById(R.id.fresh_list_view);
		AppTestSupport.waitFor(() -> rows.getChildCount() == 6);
		return rows;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static BlogMyselfListActivity myBlogs(String mine) throws Exception {
		// Waits for page 1, the own-blog tab, to show the given titles, so every caller starts
		// from a loaded list.
		BlogMyselfListActivity list = open(BlogMyselfListActivity.class, new Intent());
		waitTitles(list, 1, mine);
		return list;
	}

	@Test
	public void circleTopicsShowAllAndMineInStepWithTheTabs() throws Exception {
		// Page 0 lists all topics of circle c100 and page 1 only the user's own, so the two waits
		// check two filters over the same data.
		Intent intent = new Intent().putExtra("circleId", "c100").putExtra("get_user_type", "2");
		BlogListActivity list = open(BlogListActivity.class, intent);
		waitTitles(list, 0, "本周六照常活动 场地已订好");
		waitTitles(list, 1, "场地已订好");
		assertEquals("共9人看过", AppTestSupport.rowText(rows(list, 0), 0, R.id.txt_comment));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.title_right_button).getVisibility()); // 管理者也不显示新建

		ViewPager pager = (ViewPager) list.findViewById(R.id.mViewPager);
		// Checks the tab link in both directions: a tab click moves the pager, and moving the
		// pager moves the tab selection.
		list.findViewById(R.id.title_right_tab).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(list.findViewById(R.id.title_right_tab).isSelected());
		pager.setCurrentItem(0);
		assertTrue(list.findViewById(R.id.title_left_tab).isSelected());

		// performItemClick with a null view needs only position and id. The first topic must open
		// the talk detail with request code 1000001, passing its id and creator.
		rows(list, 0).performItemClick(null, 0, 0);
		Intent opened = next(list, BlogDetailActivity.class, 1000001).intent;
		assertEquals("tk2", opened.getStringExtra("resource_id"));
		assertEquals("u1003", opened.getStringExtra("creator_id"));
	}

	@Test
	public void talkDetailShowsTheTalkAndItsCommentsAndOpensTheCommentEditor() throws Exception {
		BlogDetailActivity talk = open(BlogDetailActivity.class,
				new Intent().putExtra("resource_id", "tk2").putExtra("creator_id", "u1003"));
		// Expects two rows: the talk body and its single comment.
		ListView list = detail(talk, 2);
		assertEquals("王强", AppTestSupport.rowText(list, 0, R.id.txt_name));
		assertEquals("本周六照常活动", AppTestSupport.rowText(list, 0, R.id.blog_title));
		assertEquals("1条评论", AppTestSupport.rowText(list, 0, R.id.txt_blog_item_lcomment));
		assertTrue(html(list).contains("羽毛球协会本周六照常活动"));
		assertEquals("我", AppTestSupport.rowText(list, 1, R.id.txt_name));
		assertEquals("收到", AppTestSupport.rowText(list, 1, R.id.txt_info));
		// The user's own comment row has its reply icon gone. In the blog detail test, another
		// user's comment has a reply icon that can be clicked.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_reply).getVisibility());
		assertEquals(View.GONE, talk.findViewById(R.id.delete_layout).getVisibility()); // 别人的话题

		// The comment button sits inside row 0, so it is clicked on a freshly built view. The
		// editor receives the talk id as module_pk_id and the type "talk".
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_comment).performClick();
		Intent comment = next(talk, PostCommentFreshActivity.class, 1000001).intent;
		assertEquals("tk2", comment.getStringExtra("module_pk_id"));
		assertEquals("talk", comment.getStringExtra("fresh_type"));
		assertEquals("comment", comment.getStringExtra("action_type"));
	}

	@Test
	public void detailBodiesRunNoScriptAndHttpsAttachmentsOpenInAViewer() throws Exception {
		// Builds a loopback https link on the test server's port. The WebViewClient must claim it
		// by returning true and start an activity whose data is this same Uri.
		String url = "https://127.0.0.1:" + server.port() + "/app/affix/plan.pdf";
		// Runs the same checks on both detail screens, since each one builds its own body WebView.
		for (Activity a : new Activity[] {
				open(BlogDetailActivity.class, new Intent().putExtra("resource_id", "tk2").putExtra("creator_id", "u1003")),
				open(BlogPersonalDetailActivity.class, new Intent().putExtra("resource_id", "bl1").putExtra("creator_id", "u1001")) }) {
			ListView list = detail(a, 2);
			WebView web = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.blog_affix_content);
			assertFalse(web.getSettings().getJavaScriptEnabled());
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
			assertEquals(Uri.parse(url), shadowOf(a).getNextStartedActivity().getData());
		}
	}

	@Test
	public void myBlogsAndAFriendsBlogsOpenTheBlogDetail() throws Exception {
		BlogMyselfListActivity mine = myBlogs("机房巡检记录 校园网扩容进展");
		waitTitles(mine, 0, "教学周记"); // 好友李娜、王强的日志
		assertEquals(View.VISIBLE, mine.findViewById(R.id.title_right_button).getVisibility());

		BlogPersonalListActivity friend = open(BlogPersonalListActivity.class, new Intent().putExtra("blog_user_id", "u1002"));
		waitTitles(friend, 0, "教学周记");
		rows(friend, 0).performItemClick(null, 0, 0);
		Intent opened = next(friend, BlogPersonalDetailActivity.class, 1000001).intent;
		assertEquals("bl2", opened.getStringExtra("resource_id"));
		assertEquals("u1002", opened.getStringExtra("creator_id"));
	}

	/** 两页只回来一页：回来的一页照常显示，另一页不变 */
	@Test
	public void aPageThatComesBackAloneIsShownAndTheOtherTabKept() throws Exception {
		// Fetches real friend and own pages through BlogService with the application's API
		// context. They are fed straight into onPagesLoaded to play back callbacks in which only
		// one of the two pages arrived.
		BlogService service = new BlogService(((MyApplication) RuntimeEnvironment.getApplication()).getApiContext());
		BlogPage friends = service.getBlogPage("friend", "", "u1001", "T1001", 1, "");
		BlogPage mine = service.getBlogPage("mine", "", "u1001", "T1001", 1, "");
		BlogMyselfListActivity list = myBlogs("机房巡检记录 校园网扩容进展");
		// A null argument is the page that did not come back. After two half callbacks, each tab
		// must show the same titles it showed after the full load.
		list.onPagesLoaded(false, null, mine);
		list.onPagesLoaded(false, friends, null);
		waitTitles(list, 0, "教学周记");
		waitTitles(list, 1, "机房巡检记录 校园网扩容进展");

		BlogPersonalListActivity friend = open(BlogPersonalListActivity.class, new Intent().putExtra("blog_user_id", "u1002"));
		waitTitles(friend, 0, "教学周记");
		// Applies the same two half callbacks to the friend's list. Both tabs must still hold the
		// titles a full load gives.
		friend.onPagesLoaded(false, null, mine);
		friend.onPagesLoaded(false, friends, null);
		waitTitles(friend, 0, "教学周记");
		waitTitles(friend, 1, "机房巡检记录 校园网扩容进展");
	}

	@Test
	public void blogDetailCommentAndReplyOpenTheEditorAndResult1000001ReloadsIt() throws Exception {
		BlogPersonalDetailActivity blog = open(BlogPersonalDetailActivity.class,
				new Intent().putExtra("resource_id", "bl1").putExtra("creator_id", "u1001"));
		ListView list = detail(blog, 2);
		assertEquals("校园网扩容进展", AppTestSupport.rowText(list, 0, R.id.blog_title));
		assertEquals("张伟", AppTestSupport.rowText(list, 0, R.id.txt_name));
		// Only requires a non-empty description; its text is not pinned.
		assertFalse(AppTestSupport.rowText(list, 0, R.id.txt_des).length() == 0);
		String html = html(list);
		// Passing the HTML as the message prints it when the check fails. Body text and the
		// attachment name must both appear, so attachments are rendered into the same body.
		assertTrue(html, html.contains("出口带宽将在下周扩容到20G") && html.contains("信息化建设方案.txt"));
		assertEquals("李娜", AppTestSupport.rowText(list, 1, R.id.txt_name));
		assertEquals("辛苦了！", AppTestSupport.rowText(list, 1, R.id.txt_info));
		assertEquals(View.VISIBLE, blog.findViewById(R.id.delete_layout).getVisibility()); // 自己的日志

		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_comment).performClick();
		Intent comment = next(blog, PostCommentFreshActivity.class, 1000001).intent;
		// A comment carries an empty resource_id. The reply below carries the comment id instead.
		assertEquals("", comment.getStringExtra("resource_id"));
		assertEquals("bl1", comment.getStringExtra("module_pk_id"));
		assertEquals("blog", comment.getStringExtra("fresh_type"));
		assertEquals("comment", comment.getStringExtra("action_type"));

		list.getAdapter().getView(1, null, list).findViewById(R.id.img_reply).performClick();
		// A reply launches with request code 1000002, which is separate from the comment's
		// 1000001.
		Intent reply = next(blog, PostCommentFreshActivity.class, 1000002).intent;
		assertEquals("cm1", reply.getStringExtra("resource_id"));
		assertEquals("u1002", reply.getStringExtra("friend_id"));
		assertEquals("reply", reply.getStringExtra("action_type"));

		// 评论页发表后（服务把评论加到 commentList）返回 1000001
		for (JSONObject b : store("blogs")) {
			// Adds a comment to bl1 in the store before the result is replayed, so the reload that
			// 1000001 triggers has a third row to show. The body's comment count then reads two.
			if (b.getString("RESOURCE_ID").equals("bl1")) {
				b.getJSONArray("commentList").put(new JSONObject().put("RESOURCE_ID", "cm9").put("USER_ID", "u1001")
						.put("USER_NAME", "张伟").put("CONTENT", "谢谢"));
			}
		}
		shadowOf(blog).receiveResult(comment, 1000001, null);
		list = detail(blog, 3);
		assertEquals("谢谢", AppTestSupport.rowText(list, 2, R.id.txt_info));
		assertEquals("2条评论", AppTestSupport.rowText(list, 0, R.id.txt_blog_item_lcomment));
	}

	@Test
	public void authorDeletesABlogAndTheListReloadsWithoutIt() throws Exception {
		BlogMyselfListActivity list = myBlogs("机房巡检记录 校园网扩容进展");
		// Opens row 1 of the own-blog tab, whose detail has two rows, deletes it, and replays the
		// result into the list.
		deleteMine(list, 1, 2); // 校园网扩容进展 and its comment
		waitTitles(list, 1, "机房巡检记录");
		// After the reload the pager stays on the own-blog tab.
		assertEquals(1, ((ViewPager) list.findViewById(R.id.mViewPager)).getCurrentItem());

		// 好友日志列表的“我的日志”页也重新加载
		BlogPersonalListActivity friend = open(BlogPersonalListActivity.class, new Intent().putExtra("blog_user_id", "u1002"));
		// A freshly opened friend list already reflects the earlier delete, because both screens
		// read the same store.
		waitTitles(friend, 1, "机房巡检记录");
		// Row 0 has no comments, so its detail has one row. Deleting it leaves the own-blog tab
		// empty.
		deleteMine(friend, 0, 1);
		waitTitles(friend, 1, "");
	}

	/** 打开“我的日志”页第 row 篇（详情有 detailRows 行），删除，把结果交回列表 */
	private static void deleteMine(Activity list, int row, int detailRows) throws Exception {
		// Both position and id are row. The launch must use request code 1000001, since the same
		// intent and code are replayed into the list at the end.
		rows(list, 1).performItemClick(null, row, row);
		Intent opened = next(list, BlogPersonalDetailActivity.class, 1000001).intent;
		BlogPersonalDetailActivity blog = open(BlogPersonalDetailActivity.class, opened);
		detail(blog, detailRows);
		blog.findViewById(R.id.delete_layout).performClick();
		// Confirms the delete through the positive button of the newest alert dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFinishing(blog);
		// The detail must end with 1000001. That code is then replayed into the list, and the
		// list's reload is what callers wait on.
		assertEquals(1000001, shadowOf(blog).getResultCode());
		shadowOf(list).receiveResult(opened, 1000001, null);
	}

	@Test
	public void theOneEditorWritesANewBlogAndEditsAnOwnOne() throws Exception {
		BlogMyselfListActivity list = myBlogs("机房巡检记录 校园网扩容进展");
		list.findViewById(R.id.title_right_button).performClick();
		// The new-blog button opens the editor with request code 1000001.
		Intent create = next(list, BlogEditActivity.class, 1000001).intent;
		BlogEditActivity editor = open(BlogEditActivity.class, create);
		((EditText) editor.findViewById(R.id.blog_edit_title)).setText("运维周报");
		((EditText) editor.findViewById(R.id.blog_edit_content)).setText("本周无故障");
		editor.findViewById(R.id.title_right_button).performClick();
		waitFinishing(editor);
		assertEquals(1000001, shadowOf(editor).getResultCode());
		shadowOf(list).receiveResult(create, 1000001, null);
		// The new blog appears first on the own-blog tab. It is also checked as the newest stream
		// on the user's home page.
		waitTitles(list, 1, "运维周报 机房巡检记录 校园网扩容进展");
		assertEquals("发布了日志 运维周报", text(myStream().getChildAt(1), R.id.stream_title));

		// bl3 has no comments, so the detail shows one row. Its title-right button opens the same
		// editor with the stored title already filled in.
		BlogPersonalDetailActivity blog = open(BlogPersonalDetailActivity.class,
				new Intent().putExtra("resource_id", "bl3").putExtra("creator_id", "u1001"));
		detail(blog, 1);
		blog.findViewById(R.id.title_right_button).performClick();
		Intent edit = next(blog, BlogEditActivity.class, 1000001).intent;
		editor = open(BlogEditActivity.class, edit);
		EditText title = (EditText) editor.findViewById(R.id.blog_edit_title);
		assertEquals("机房巡检记录", title.getText().toString());
		title.setText("机房巡检记录（五月）");
		editor.findViewById(R.id.title_right_button).performClick();
		waitFinishing(editor);
		// After the result is replayed, the title is waited on because the detail reloads row 0
		// asynchronously.
		shadowOf(blog).receiveResult(edit, 1000001, null);
		final ListView rows = (ListView) blog.findViewById(R.id.list_content);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppTestSupport.rowText(rows, 0, R.id.blog_title).equals("机房巡检记录（五月）");
			}
		});
	}

	@Test
	public void twitterListsMyTalksAndPostsOneWithAnImage() throws Exception {
		// Tapping the home tile must start the talk list.
		Intent started = AppTestSupport.tapTile("说说");
		assertEquals(TwitterListActivity.class.getName(), started.getComponent().getClassName());
		final TwitterListActivity list = open(TwitterListActivity.class, started);
		final ListView rows = (ListView) list.findViewById(R.id.fresh_list_view);
		waitFor(rows, "新机房启用"); // not the circle topic 场地已订好

		list.findViewById(R.id.title_right_button).performClick();
		// Posting a talk reuses the blog editor, launched with request code 1000001.
		Intent create = next(list, BlogEditActivity.class, 1000001).intent;
		BlogEditActivity editor = open(BlogEditActivity.class, create);
		editor.findViewById(R.id.blog_edit_image).performClick();
		// The image button asks for content with ACTION_GET_CONTENT. A three-byte temp file is
		// then delivered as the picked image's file Uri with RESULT_OK.
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File image = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		((EditText) editor.findViewById(R.id.blog_edit_content)).setText("图书馆新开了自习室");
		editor.findViewById(R.id.title_right_button).performClick();
		waitFinishing(editor);
		shadowOf(list).receiveResult(create, 1000001, null);
		// The new talk is listed before the older one, and it appears as the newest stream on the
		// home page.
		waitFor(rows, "图书馆新开了自习室 新机房启用");
		assertEquals("图书馆新开了自习室", text(myStream().getChildAt(1), R.id.stream_content));

		rows.performItemClick(null, 0, 0);
		// The posted talk's body must point under /app/upload/, which shows the picked image was
		// uploaded and placed in the body.
		BlogDetailActivity talk = open(BlogDetailActivity.class, next(list, BlogDetailActivity.class, 1000001).intent);
		String html = html(detail(talk, 1));
		assertTrue(html, html.contains("/app/upload/"));
	}

	/**
	 * Works like waitTitles but on a bare ListView, for screens without a pager.
	 */
	private static void waitFor(final ListView rows, final String want) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return want.equals(titles(rows));
			}
		});
	}

	@Test
	public void aListShowsTwoPagesOrNeither() throws Exception {
		// 我的日志这一页答得无法解析：好友的日志也不显示
		store("blogs").add(blog("bl90", "坏数据", "1714000000000").put("blogAffixList", "x"));
		// The blog just added has blogAffixList as a string where a list is read, so the own-blog
		// page cannot be parsed. The test expects the network-failed toast and both tabs empty:
		// either both pages are shown or neither is.
		BlogMyselfListActivity list = open(BlogMyselfListActivity.class, new Intent());
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(list.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list, 0).getAdapter().getCount());
		assertEquals(0, rows(list, 1).getAdapter().getCount());
	}

	@Test
	public void moreLoadsUntilTheTotalAndPullDownReloadsPageOne() throws Exception {
		// Adds eleven blogs, bl10 to bl20, with times 1700000000010 to 1700000000020. With the two
		// seeded own blogs that makes 13, so the first load shows 10 and one footer load adds 3.
		for (int i = 10; i < 21; i++) {
			store("blogs").add(blog("bl" + i, "旧日志" + i, "17000000000" + i));
		}
		final BlogMyselfListActivity list = open(BlogMyselfListActivity.class, new Intent());
		waitCount(list, 10);
		((OnFooterRefreshListener) page(list, 1)).onFooterRefresh();
		waitCount(list, 13);
		((OnFooterRefreshListener) page(list, 1)).onFooterRefresh(); // 已到总数：不再读取
		// At the total, a second footer refresh starts no load: the latest dialog is not showing
		// and the count stays 13.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(13, rows(list, 1).getAdapter().getCount());

		((OnHeaderRefreshListener) page(list, 1)).onHeaderRefresh();
		// A header refresh reloads page one, which goes back to 10 rows.
		waitCount(list, 10);
	}

	/**
	 * Always reads page 1, the own-blog tab, and treats a page that is not there yet as not ready.
	 */
	private static void waitCount(final Activity list, final int n) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, 1) != null && rows(list, 1).getAdapter().getCount() == n;
			}
		});
	}
}
