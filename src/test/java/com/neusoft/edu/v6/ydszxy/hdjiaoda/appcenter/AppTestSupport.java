/*
 * Shared JUnit setup for the Robolectric tests. Before each test it starts a CampusServer on the
 * local host, writes a signed-in user into the default SharedPreferences and points MyApplication
 * at the server. After each test it waits for background tasks to finish, stops the server and
 * clears ProgressHud's static dialog. In between, its static helpers launch screens, tap home
 * tiles, advance the main looper until a condition holds, and read row texts from adapter views.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import campus.CampusServer;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.ProgressHud;

/**
 * 测试公用：启动校园服务器替身、写入登录信息、等待异步任务、读取列表。
 */
public abstract class AppTestSupport {

	/** 本测试的替身及其地址 */
	protected CampusServer server;
	protected String base;

	@Before
	public void startServer() throws Exception {
		server = startAndSignIn();
		// This is the same address that startAndSignIn gives setServerUrl, for tests that build
		// URLs or call the API directly.
		base = "http://127.0.0.1:" + server.port();
	}

	/** 测试启动的任务在本测试内结束，再停替身 */
	@After
	public void stopServer() throws Exception {
		// Waiting until AsyncTask's pool has no active or queued task keeps a request from running
		// against the stopped server or into the next test.
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> {
			// Idling the main looper inside the loop lets finished tasks deliver their results on
			// the main thread, and those may start further tasks.
			ShadowLooper.idleMainLooper();
			return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
		});
		server.stop();
		resetHud();
	}

	/** 替身存储里一类记录的列表，可直接增删 */
	@SuppressWarnings("unchecked")
	protected List<JSONObject> store(String kind) throws Exception {
		// list is looked up by reflection and made accessible, so the call works whatever the
		// method's visibility.
		Method list = server.store.getClass().getDeclaredMethod("list", String.class);
		list.setAccessible(true);
		return (List<JSONObject>) list.invoke(server.store, kind);
	}

	/** 在空闲端口启动替身，写入替身数据里用户 u1001（张伟，教职工）的登录信息，并把服务器设置指向替身 */
	public static CampusServer startAndSignIn() throws Exception {
		// Clearing here as well covers callers that use this method outside the @Before hook.
		resetHud();
		CampusServer server = CampusServer.start(0);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are in place before any screen reads them.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("uid", "u1001").putString("uni_id", "2001001")
				.putString("userType", "3").putString("userName", "张伟").putString("displayName", "张伟")
				.putString("account", "zhangwei").putString("unitId", "102")
				.putString("unitName", "信息中心").putString("token", "T1001")
				.putString("userKey", "2001001").putString("schoolId", "s1").commit();
		app.setServerUrl("http://127.0.0.1:" + server.port());
		return server;
	}

	/** ProgressHud 把唯一的对话框放在静态字段里：不让它从上一个测试带到下一个 */
	public static void resetHud() throws Exception {
		java.lang.reflect.Field hud = ProgressHud.class.getDeclaredField("dialogInstance");
		hud.setAccessible(true);
		hud.set(null, null);
	}

	/** 按清单里的 MAIN/LAUNCHER 启动应用 */
	public static Activity launch() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first launcher match in the app's own package is used; Class.forName then turns its
		// name into the class Robolectric builds.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// setup() takes the screen through create, start and resume and makes it visible, so its
		// views exist on return.
		return Robolectric.buildActivity(type, main).setup().get();
	}

	/** 启动应用，在“我的应用”里点名为 name 的图标，返回它启动界面的 Intent */
	public static Intent tapTile(String name) throws Exception {
		Activity home = launch();
		final GridView grid = (GridView) home.findViewById(R.id.gridView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
			}
		});
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (rowText(grid, i, R.id.app_grid_name).equals(name)) {
				// A freshly built row is passed as the clicked view, and the screen the click
				// started is read back from the home screen's shadow.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return Shadows.shadowOf(home).getNextStartedActivity();
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** 按 Intent 指定的界面类启动界面 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name a component, and that class decides which screen is built.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 以 intent 启动 type 界面 */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 推进主线程（含延时消息），直到条件成立；超时则失败 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// Each round advances the main looper's clock by 50 ms, running any delayed messages that
		// come due, then sleeps 10 ms of real time so background threads can progress. The
		// deadline is 10 seconds of wall time.
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** 替身答 url 的网页（# 之后也发出：项目经费的用户在那里） */
	public static String fetch(String url) throws Exception {
		// A URL's fragment is never sent, so replacing # with %23 keeps that part in the request;
		// the body is decoded as UTF-8.
		try (java.io.InputStream in = new java.net.URL(url.replace("#", "%23")).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** 列表第 position 行里 id 为 textId 的文字 */
	public static String rowText(AdapterView<?> list, int position, int textId) {
		// The row is built with no view to reuse, so its text comes only from the adapter's data
		// for that position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** 列表各行 textId 的文字，以空格隔开 */
	public static String rowTexts(AdapterView<?> list, int textId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(rowText(list, i, textId)).append(' ');
		}
		// Trimming drops the last space, and an empty list gives an empty string.
		return sb.toString().trim();
	}
}
