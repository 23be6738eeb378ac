/*
 * Drives the home shell activity under Robolectric through its own widgets, against the inherited
 * stub server, base URL and app store. The helpers find the page in front of the page container
 * and read tile or row labels from its grid or list. They tap or long-press items by label, then
 * drain the shadow application's queues of started activities and services to see what a tap
 * launched. Page content arrives after the call that triggers it, so most helpers poll with
 * waitFor. A test that restarts the server must reassign both server and base, and tearDown clears
 * the data property that such a test sets.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ZipAppDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update.AppDownloadService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppGridLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppGridView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.CampusTrafficView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterListContainer;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MyAppsGridView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.SchoolIntroView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.WebContainerView;

/**
 * 首页外壳：我的应用、打开应用、安装、应用中心、长按删除/排序、底部标签、设置、角标与新版本、
 * 推送、返回与退出、校园交通等页面；以及规则：只有 "3" 类用户有工资查询等、两次返回的 2 秒窗口、
 * 排序存储。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends AppTestSupport {

	@After
	public void tearDown() {
		// Runs after every test so the altered data file pointed to by the badge test is not seen
		// by servers started later; clearing an unset property does nothing.
		System.clearProperty("campus.data");
	}

	/**
	 * Launches through the support launcher and blocks until the grid lists 办公邮件, which marks the
	 * built-in apps as loaded. Preferences or server data must be changed before this call for the
	 * launch to see them.
	 */
	public static NewHomeActivity launch() throws Exception {
		final NewHomeActivity home = (NewHomeActivity) AppTestSupport.launch();
		AppTestSupport.waitFor(() -> names(home).contains("办公邮件"));
		return home;
	}

	/** 页面容器中显示着的页面 */
	private static View page(Activity home) {
		// Scans from the last child down because later children are drawn on top, so the first
		// visible one from the end is the page in front; null when none is visible, which makes
		// grid() throw.
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.newhome_pageview);
		for (int i = pages.getChildCount() - 1; i >= 0; i--)
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE)
				return pages.getChildAt(i);
		return null;
	}

	private static GridView grid(Activity home) {
		return (GridView) page(home).findViewById(R.id.gridView1);
	}

	private static String names(Activity home) {
		GridView grid = grid(home);
		// Returns "" while there is no grid or adapter yet, so waitFor predicates can poll it
		// safely; otherwise the labels joined by single spaces, e.g. "全部 教务处".
		return grid == null || grid.getAdapter() == null ? "" : AppTestSupport.rowTexts(grid, R.id.app_grid_name);
	}

	private static String title(Activity home) {
		return ((TextView) home.findViewById(R.id.title_text)).getText().toString();
	}

	/**
	 * The first row whose textId text equals the label wins, so a duplicate label always resolves
	 * to the earliest row. A missing label throws AssertionError with the label instead of
	 * returning -1.
	 */
	private static int position(AdapterView<?> list, int textId, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (AppTestSupport.rowText(list, i, textId).equals(label))
				return i;
		throw new AssertionError("no row " + label);
	}

	private static void tapTile(Activity home, String name) {
		GridView grid = grid(home);
		// The view is null and the id 0, so the grid's click listener works from the position
		// alone.
		grid.performItemClick(null, position(grid, R.id.app_grid_name, name), 0);
	}

	private static void longPress(Activity home, String name, int button) {
		GridView grid = grid(home);
		// Calls the long-click listener directly, then presses the given button on the dialog it
		// showed. In these tests negative cancels, positive deletes and neutral moves the tile to
		// the front. Idling the main looper runs work posted by the button before the caller reads
		// the grid.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position(grid, R.id.app_grid_name, name), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static <T extends View> int count(View root, Class<T> type) {
		// Counts root itself plus every matching descendant, recursively, so a filter layout added
		// twice shows as 2.
		int n = type.isInstance(root) ? 1 : 0;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				n += count(((ViewGroup) root).getChildAt(i), type);
		return n;
	}

	/** 应用中心 → 点应用 → 详情页 */
	private static void openDetail(final Activity home, String name) throws Exception {
		// Reaches the detail page the way a user does: the 应用中心 tile opens the catalog, whose list
		// fills asynchronously, then the named row is tapped.
		tapTile(home, "应用中心");
		final AdapterView<?> list = (AdapterView<?>) page(home).findViewById(R.id.app_catalog_list);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, position(list, R.id.app_catalog_name, name), 0);
	}

	/** 详情页"添加"；要下载时运行下载服务，直到我的应用出现该应用 */
	private static Intent install(final Activity home, final String name) throws Exception {
		// Returns the download intent, or null when adding needed no download (a link app).
		openDetail(home, name);
		page(home).findViewById(R.id.app_detail_add).performClick();
		Intent download;
		// Drains the started-service queue until the download action turns up or the queue runs
		// dry; any other services found on the way are discarded.
		while ((download = app().getNextStartedService()) != null && !AppDownloadService.ACTION.equals(download.getAction()))
			;
		if (download != null)
			Robolectric.buildService(AppDownloadService.class, download).create().startCommand(0, 1);
		AppTestSupport.waitFor(() -> names(home).contains(name));
		return download;
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static Intent nextActivity() {
		return app().getNextStartedActivity();
	}

	@Test
	public void myAppsSyncsTheBuiltInAppsIntoTheStoreAndEndsWithTheAppCenter() throws Exception {
		NewHomeActivity home = launch();
		String names = names(home);
		for (String staffOnly : new String[] { "工资查询", "项目经费", "移动OA" })
			assertTrue(staffOnly, names.contains(staffOnly));
		assertFalse(names.contains("问卷调查"));
		StringBuilder stored = new StringBuilder();
		for (AppInfo app : LocalAppStore.getApps("u1001"))
			stored.append(app.name).append(' ');
		// The stored names, space-joined, plus the unstored 应用中心 tile must equal the grid text
		// exactly: the grid shows the store's apps in store order and always ends with the app
		// center.
		assertEquals(names, stored + "应用中心");
	}

	@Test
	public void onlyAUserOfType3GetsSalaryProjectFundsAndMobileOa() throws Exception {
		// Written before launch so the shell reads user u1003 of type "1", a type that must not
		// get the staff-only tiles.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("uid", "u1003").putString("userType", "1").commit();
		String names = names(launch());
		assertTrue(names.contains("办公邮件"));
		for (String staffOnly : new String[] { "工资查询", "项目经费", "移动OA" })
			assertFalse(staffOnly, names.contains(staffOnly));
	}

	@Test
	public void tilesOpenByTheirType() throws Exception {
		NewHomeActivity home = launch();
		tapTile(home, "办公电话"); // localApp: its screen
		assertEquals(OfficePhoneActivity.class.getName(), nextActivity().getComponent().getClassName());
		tapTile(home, "图书借阅"); // localApp: a portal page
		Intent page = nextActivity();
		assertEquals(ZipAppDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(base + "/app/forward.action?path=/portal/mPortal&p=jy", page.getStringExtra("url"));
		assertEquals("图书借阅", page.getStringExtra("name"));
		assertTrue(AppTestSupport.fetch(page.getStringExtra("url")).contains("<h1>图书借阅</h1>"));
		tapTile(home, "项目经费"); // the page names the user whose encrypted id its url carries
		assertTrue(AppTestSupport.fetch(nextActivity().getStringExtra("url")).contains("项目负责人：张伟"));

		// A link app is added without any download service, so install returns null.
		assertNull(install(home, "图书馆")); // link: added without a download
		tapTile(home, "图书馆");
		assertTrue(nextActivity().getStringExtra("url").startsWith(base + "/app/pages/library.html?action="));

		install(home, "校园地图"); // package: not installed, its downloaded package is opened
		tapTile(home, "校园地图");
		Intent apk = nextActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("application/vnd.android.package-archive", apk.getType());
		assertTrue(new File(apk.getData().getPath()).isFile());
	}

	@Test
	public void installingAnHtmlAppDownloadsAndUnpacksItAndItsTileOpensIt() throws Exception {
		NewHomeActivity home = launch();
		// Captures the download request to check the uid, URL and file name passed to the service,
		// and that the new tile lands just before 应用中心.
		Intent download = install(home, "课程表");
		assertEquals(AppDownloadService.ACTION, download.getAction());
		assertEquals("u1001", download.getStringExtra("uid"));
		assertEquals(base + "/app/html/timetable.zip", download.getStringExtra("downloadUrl"));
		assertEquals("timetable.zip", download.getStringExtra("filename"));
		assertTrue(names(home).endsWith("课程表 应用中心"));
		assertEquals("我的应用", title(home));

		tapTile(home, "课程表");
		// The html base's constant.js must exist on external storage once the tile has been
		// tapped.
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "testV6zip/htmlBase/constant.js").isFile());
		Intent open = nextActivity();
		assertEquals(ZipAppDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("课程表", open.getStringExtra("name"));
		String index = open.getStringExtra("url").substring("file://".length());
		assertTrue(new String(Files.readAllBytes(new File(index).toPath()), StandardCharsets.UTF_8).contains("高等数学"));
	}

	@Test
	public void appCenterListsTheOfferedAppsAndBackGoesDetailCatalogMyApps() throws Exception {
		for (int i = 1; i <= 9; i++) // 13 apps on two pages
			store("apps").add(new JSONObject(store("apps").get(0).toString()).put("ID", "x" + i).put("NAME", "应用" + i));
		NewHomeActivity home = launch();
		openDetail(home, "课程表");
		assertEquals("应用详情", title(home));
		assertEquals("课程表", ((TextView) page(home).findViewById(R.id.app_detail_name)).getText().toString());
		assertEquals("查看本学期课程表", ((TextView) page(home).findViewById(R.id.app_detail_description)).getText().toString());
		// Back from the detail page returns to the catalog, and back from the catalog returns to
		// my apps.
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("应用列表", title(home));
		final AdapterView<?> list = (AdapterView<?>) page(home).findViewById(R.id.app_catalog_list);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		// drawing the last row of page 1 asks for page 2
		assertTrue(AppTestSupport.rowTexts(list, R.id.app_catalog_name).startsWith("课程表 图书馆 校园地图 成绩查询 应用1 "));
		// Waits for page 2 to be appended, so the 13th row, at index 12, is the last copy.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("应用9", AppTestSupport.rowText(list, 12, R.id.app_catalog_name));
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("我的应用", title(home));

		// A second activity started with fromPullService opens straight on the catalog, and back
		// from there still lands on my apps.
		Intent pushed = new Intent(home, NewHomeActivity.class).putExtra("fromPullService", true);
		NewHomeActivity fromPush = Robolectric.buildActivity(NewHomeActivity.class, pushed).setup().get();
		assertEquals("应用列表", title(fromPush));
		fromPush.onBackPressed();
		assertEquals("我的应用", title(fromPush));
	}

	@Test
	public void longPressDeletesSortsOrCancels() throws Exception {
		NewHomeActivity home = launch();
		String before = names(home);
		longPress(home, "日程", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(before, names(home));
		longPress(home, "日程", DialogInterface.BUTTON_POSITIVE);
		// Removing "日程 " with its trailing space works because 日程 is never last; 应用中心 always is.
		assertEquals(before.replace("日程 ", ""), names(home));
		for (AppInfo app : LocalAppStore.getApps("u1001"))
			assertFalse(app.name.equals("日程"));
		longPress(home, "相册", DialogInterface.BUTTON_NEUTRAL);
		// Neutral moves 相册 to the front: the expected text drops it from its place and prefixes
		// it.
		assertEquals("相册 " + before.replace("日程 ", "").replace("相册 ", ""), names(home));
	}

	@Test
	public void bottomTabsShowTheirPagesAndTitleButtonsWork() throws Exception {
		final NewHomeActivity home = launch();
		int hover = home.getResources().getColor(R.color.bottom_menu_hover);
		// Each row holds the tab button, its label and the title it must show; tapping must set
		// that title and turn the label to the hover colour.
		Object[][] tabs = { { R.id.newhome_btn_fresh, R.id.newhome_fresh_text, "消息中心" },
				{ R.id.newhome_btn_notice, R.id.newhome_notice_text, "圈子" },
				{ R.id.newhome_btn_more, R.id.newhome_more_text, "设置" },
				{ R.id.newhome_btn_arrange, R.id.newhome_arrange_text, "我的应用" },
				{ R.id.newhome_btn_notice_new, R.id.newhome_notice_text_new, "通知列表" } };
		for (Object[] tab : tabs) {
			home.findViewById((Integer) tab[0]).performClick();
			assertEquals(tab[2], title(home));
			assertEquals(hover, ((TextView) home.findViewById((Integer) tab[1])).getCurrentTextColor());
		}
		// 筛选 opens the filter; after the tab is tapped again it closes it instead of stacking a second one
		AppTestSupport.waitFor(() -> ((com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication) home
				.getApplication()).getNoticeDepartments().size() > 0);
		View right = home.findViewById(R.id.title_right_button);
		right.performClick();
		assertEquals(1, count(page(home), FilterLayout.class));
		home.findViewById(R.id.newhome_btn_notice_new).performClick();
		right.performClick();
		// Opening and closing alternate: the count goes 1, then 0 after the tab is re-tapped and
		// 筛选 pressed, then 1 again.
		assertEquals(0, count(page(home), FilterLayout.class));
		right.performClick();
		assertEquals(1, count(page(home), FilterLayout.class));

		home.findViewById(R.id.newhome_btn_notice).performClick();
		right.performClick(); // 列表
		assertEquals("圈子列表", title(home));
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("圈子", title(home));
	}

	@Test
	public void settingsAboutPasswordUpdateCheckAndExitPopup() throws Exception {
		NewHomeActivity home = launch();
		home.findViewById(R.id.newhome_btn_more).performClick();
		home.findViewById(R.id.settings_about).performClick();
		assertEquals("关于", title(home));
		WebView about = (WebView) page(home).findViewById(R.id.webview);
		assertTrue(page(home) instanceof WebContainerView);
		// The about page is a web container loading the bundled license asset.
		assertEquals("file:///android_asset/license.html", shadowOf(about).getLastLoadedUrl());
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("设置", title(home));

		home.findViewById(R.id.settings_password).performClick();
		assertEquals("修改密码", title(home));
		changePassword(home, "wrong", "n1", "n1");
		assertEquals("密码修改失败！", ShadowToast.getTextOfLatestToast());
		changePassword(home, "pw1001", "n1", "n2");
		assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
		// A password holding & and = checks that the value reaches the server whole; the next two
		// tries show that the old password is now a&b=c, not "a".
		changePassword(home, "pw1001", "a&b=c", "a&b=c");
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("设置", title(home));
		home.findViewById(R.id.settings_password).performClick();
		changePassword(home, "a", "n2", "n2"); // the server now holds all of a&b=c
		assertEquals("密码修改失败！", ShadowToast.getTextOfLatestToast());
		changePassword(home, "a&b=c", "n2", "n2");
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.settings_update).performClick();
		// With the stub's current version, the update check only toasts that the app is up to
		// date.
		AppTestSupport.waitFor(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

		home.findViewById(R.id.settings_exit).performClick();
		// Cancel dismisses the exit popup and leaves the activity running; the exit button
		// finishes it.
		PopupWindow popup = app().getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_cancel).performClick();
		assertFalse(popup.isShowing());
		assertFalse(home.isFinishing());
		home.findViewById(R.id.settings_exit).performClick();
		app().getLatestPopupWindow().getContentView().findViewById(R.id.popup_exit).performClick();
		assertTrue(home.isFinishing());
	}

	private static void changePassword(final Activity home, String old, String pw, String confirm) throws Exception {
		((EditText) page(home).findViewById(R.id.password_old)).setText(old);
		((EditText) page(home).findViewById(R.id.password_new)).setText(pw);
		((EditText) page(home).findViewById(R.id.password_confirm)).setText(confirm);
		// Clearing toasts makes the wait below see only this submission's toast; otherwise the
		// previous one would satisfy it at once.
		ShadowToast.reset();
		home.findViewById(R.id.title_right_button).performClick();
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void badgesShowUnreadCountsAndANewerVersionPromptsForItsPackage() throws Exception {
		// Restarts the server on a copy of the stub data with version 1.1, so launch finds a newer
		// version; base is rebuilt because the new server's port can differ.
		server.stop();
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/campus/data.json").toPath()),
				StandardCharsets.UTF_8));
		data.getJSONObject("version").put("VERSION", "1.1");
		File newer = File.createTempFile("campus", ".json");
		newer.deleteOnExit();
		Files.write(newer.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("campus.data", newer.getPath());
		server = AppTestSupport.startAndSignIn();
		base = "http://127.0.0.1:" + server.port();

		final NewHomeActivity home = launch();
		// The version prompt is shown asynchronously, so its appearance also shows launch-time
		// checks have answered.
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("6", ((TextView) home.findViewById(R.id.unread_alert_number)).getText().toString());
		assertEquals("3", ((TextView) home.findViewById(R.id.unread_notice_number)).getText().toString());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本V1.1,是否立即下载新版本?", shadowOf(prompt).getTitle().toString());
		// Accepting opens the package URL with ACTION_VIEW rather than downloading in-app.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent download = nextActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(base + "/app/apk/campus.apk", download.getDataString());

		// Reset so the next wait sees only a dialog from the settings update check, not the launch
		// prompt.
		ShadowAlertDialog.reset();
		home.findViewById(R.id.newhome_btn_more).performClick();
		home.findViewById(R.id.settings_update).performClick();
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(again.isShowing());
		// Declining dismisses the prompt and starts no activity.
		assertNull(nextActivity());
	}

	@Test
	public void pushIsRegisteredAtStartUnlessTheSettingsSwitchIsOff() throws Exception {
		NewHomeActivity home = launch();
		// startedServices drains the queue, so the second call sees only services started by the
		// second launch, after push was switched off in settings.
		assertTrue(startedServices().contains("XGPushService"));
		home.findViewById(R.id.newhome_btn_more).performClick();
		home.findViewById(R.id.settings_tips).performClick();
		launch();
		assertFalse(startedServices().contains("XGPushService"));
	}

	private static String startedServices() {
		StringBuilder sb = new StringBuilder();
		// Consumes every queued start; a second call right after returns "".
		for (Intent i; (i = app().getNextStartedService()) != null;)
			sb.append(i.getComponent()).append(' ');
		return sb.toString();
	}

	@Test
	public void composerOverlayClosesFirstThenDoubleBackExits() throws Exception {
		NewHomeActivity home = launch();
		// The composer starts invisible; its last child toggles the menu, which disables the
		// bottom tab buttons while open.
		View composer = home.findViewById(R.id.test);
		assertEquals(View.INVISIBLE, composer.getVisibility());
		ViewGroup hub = (ViewGroup) composer;
		hub.getChildAt(hub.getChildCount() - 1).performClick(); // opens the menu
		assertFalse(home.findViewById(R.id.newhome_btn_more).isEnabled());
		// The first back closes the menu and does not count toward exiting.
		home.onBackPressed();
		assertTrue(home.findViewById(R.id.newhome_btn_more).isEnabled());
		assertFalse(home.isFinishing());

		// Both key presses come without advancing the clock, so they fall inside the exit window:
		// the first only toasts and the second finishes the activity.
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}

	private static void back(Activity home) {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void campusTrafficSchoolIntroAndTheAppGridPages() throws Exception {
		NewHomeActivity home = launch();
		tapTile(home, "校园交通");
		assertEquals("校园交通", title(home));
		assertTrue(page(home) instanceof CampusTrafficView);
		// The traffic page's first child is its WebView; the URL it loaded is fetched to confirm
		// the stub serves that page.
		String traffic = shadowOf((WebView) ((ViewGroup) page(home)).getChildAt(0)).getLastLoadedUrl();
		assertEquals(base + "/dcp/dcp/mobile/intro/schoolIntro/html/trafficInfo.html", traffic);
		assertTrue(AppTestSupport.fetch(traffic).contains("<h1>校园交通</h1>"));
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("我的应用", title(home));

		home.showSchoolIntro();
		assertEquals("学校简介", title(home));
		WebView intro = (WebView) ((ViewGroup) page(home)).getChildAt(0);
		assertTrue(page(home) instanceof SchoolIntroView);
		assertEquals(base + "/dcp/dcp/mobile/intro/schoolIntro/html/synopsisInfo.html", shadowOf(intro).getLastLoadedUrl());
		home.findViewById(R.id.title_left_button).performClick();
		assertEquals("我的应用", title(home));

		// The catalog grid holds exactly the four offered apps; back returns to the my-apps
		// layout, whose 应用中心 tile reopens the catalog grid.
		home.showAppGrid();
		assertTrue(page(home) instanceof AppGridView);
		AppTestSupport.waitFor(() -> names(home).contains("成绩查询"));
		assertEquals("课程表 图书馆 校园地图 成绩查询", names(home));
		home.findViewById(R.id.title_left_button).performClick();
		assertTrue(page(home) instanceof AppGridLayout);
		assertTrue(names(home).startsWith("办公邮件 ") && names(home).endsWith(" 应用中心"));
		tapTile(home, "应用中心");
		assertTrue(page(home) instanceof AppGridView);
	}

	@Test
	public void theSlideFilterListShowsItsRowsAndATapSendsTheChoice() throws Exception {
		NewHomeActivity home = launch();
		final List<Integer> sent = new ArrayList<Integer>();
		// Records the what of each message the filter list sends, on the main looper so idling it
		// delivers them.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		// The constructor is not public, so reflection builds the container with the recording
		// handler.
		Constructor<FilterListContainer> make = FilterListContainer.class.getDeclaredConstructor(Context.class, Handler.class);
		make.setAccessible(true);
		FilterListContainer slide = make.newInstance(home, handler);
		List<FilterItem> items = new ArrayList<FilterItem>();
		for (String name : new String[] { "全部", "教务处" }) {
			FilterItem item = new FilterItem();
			item.title = name;
			items.add(item);
		}
		// The adapter field is set directly and also bound to a plain ListView so its rows can be
		// read.
		slide.adapter = new FilterListAdapter(slide, home, items);
		ListView rows = new ListView(home);
		rows.setAdapter(slide.adapter);
		assertEquals("全部 教务处", AppTestSupport.rowTexts(rows, R.id.txt_name));
		slide.adapter.getView(1, null, rows).performClick();
		// Idling 100 ms of main-looper time lets a delayed message reach the handler before the
		// checks.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1, slide.adapter.selectedIndex);
		// Tapping row 1 must both select index 1 and send exactly one message whose what is that
		// index.
		assertEquals("[1]", sent.toString());
	}

	@Test
	public void aLoginAnswerWithoutATgtCookieGivesNone() throws Exception {
		// parseTgtCookie is private and static, so it is reached by reflection and invoked with a
		// null receiver.
		Method parse = MyAppsGridView.class.getDeclaredMethod("parseTgtCookie", String.class);
		parse.setAccessible(true);
		assertEquals("TGT-1", parse.invoke(null, "<cas:serviceResponse><cas:tgtCookie>TGT-1</cas:tgtCookie></cas:serviceResponse>"));
		// A CAS answer without a tgtCookie element yields an empty string, not null.
		assertEquals("", parse.invoke(null, "<cas:serviceResponse><cas:authenticationFailure code=\"INVALID_USER\"/></cas:serviceResponse>"));
	}
}
