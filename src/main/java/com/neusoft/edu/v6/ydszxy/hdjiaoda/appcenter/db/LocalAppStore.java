/*
 * Persists each user's app list as one JSON string in a SharedPreferences file, under KEY_PREFIX
 * plus the user id. open must run first; until then reads return empty lists and writes do
 * nothing. All public list operations lock the class, so the read, change and write steps of
 * insertApp and deleteApp never interleave with another call.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.neusoft.edu.appcenter.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地应用存储（"我的应用"）
 * 
 * One SharedPreferences file (named by open, "LocalAppInfo") holding, per user, the JSON array
 * of that user's apps in their order. Each entry is the app's server JSON (AppInfo.toJson) plus
 * the local fields APP_KEY, URL, SORT_INDEX and SUMMARY.
 * 
 * getApps and saveApps name the user; insertApp and deleteApp work on the user last named.
 */
public final class LocalAppStore {

	private static final String KEY_PREFIX = "apps_";

	private static SharedPreferences prefs;

	/** 最近一次 getApps/saveApps 的用户 */
	private static String currentUserId = "";

	private LocalAppStore() {
	}

	/** 打开名为 name 的存储 */
	public static synchronized void open(Context context, String name) {
		prefs = context.getApplicationContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	/** 用户的应用，按存储顺序（sortIndex）；没有时为空列表，从不返回 null */
	public static synchronized List<AppInfo> getApps(String userId) {
		currentUserId = userId == null ? "" : userId;
		List<AppInfo> apps = new ArrayList<AppInfo>();
		JSONArray array = read(currentUserId);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// Stored entries that are not JSON objects are skipped instead of failing the whole
			// read.
			if (obj != null) {
				apps.add(fromJson(obj));
			}
		}
		return apps;
	}

	/** 把一个应用加到当前用户列表的末尾（同 appKey 的已有项被替换） */
	public static synchronized void insertApp(AppInfo app) {
		List<AppInfo> apps = getApps(currentUserId);
		// keyOf fills app.appKey from its id when it is missing, so this match and the stored
		// APP_KEY use the same key.
		int index = indexOf(apps, keyOf(app));
		if (index >= 0) {
			apps.set(index, app);
		} else {
			apps.add(app);
		}
		// No renumbering here, so an appended app keeps whatever sortIndex it already carries.
		write(currentUserId, apps, false);
	}

	/** 从当前用户列表中删除 appKey 的应用 */
	public static synchronized void deleteApp(String appKey) {
		List<AppInfo> apps = getApps(currentUserId);
		int index = indexOf(apps, appKey);
		// Removes every entry with that key, so duplicates stored earlier are removed too.
		while (index >= 0) {
			apps.remove(index);
			index = indexOf(apps, appKey);
		}
		write(currentUserId, apps, false);
	}

	/** 以 apps 的顺序保存用户的全部应用（sortIndex 重新编号为位置） */
	public static synchronized void saveApps(List<AppInfo> apps, String userId) {
		currentUserId = userId == null ? "" : userId;
		// With renumber true, each app's sortIndex is overwritten with its position; for example,
		// the third app becomes 2.
		write(currentUserId, apps, true);
	}

	/** 应用的存储键：appKey，没有时用服务器 id */
	public static String keyOf(AppInfo app) {
		if (app.appKey == null || app.appKey.length() == 0) {
			app.appKey = app.id;
		}
		return app.appKey;
	}

	private static int indexOf(List<AppInfo> apps, String appKey) {
		for (int i = 0; i < apps.size(); i++) {
			String key = apps.get(i).appKey;
			// Entries without an appKey never match, and a null appKey argument matches nothing.
			if (key != null && key.equals(appKey)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONArray read(String userId) {
		if (prefs == null) {
			return new JSONArray();
		}
		try {
			// A missing key reads as "[]", an empty array. Corrupt JSON is logged and also treated
			// as empty, so the next write replaces it.
			return new JSONArray(prefs.getString(KEY_PREFIX + userId, "[]"));
		} catch (JSONException e) {
			Log.e("LocalAppStore", "bad stored list", e);
			return new JSONArray();
		}
	}

	private static void write(String userId, List<AppInfo> apps, boolean renumber) {
		if (prefs == null) {
			return;
		}
		JSONArray array = new JSONArray();
		for (int i = 0; i < apps.size(); i++) {
			AppInfo app = apps.get(i);
			if (renumber) {
				app.sortIndex = i;
			}
			array.put(toJson(app));
		}
		// commit writes synchronously and blocks until the value is stored, while the class lock
		// is held.
		prefs.edit().putString(KEY_PREFIX + userId, array.toString()).commit();
	}

	/** 应用的存储形式：AppInfo.toJson 加上 APP_KEY、URL、SORT_INDEX、SUMMARY */
	public static JSONObject toJson(AppInfo app) {
		keyOf(app);
		JSONObject obj = app.toJson();
		try {
			obj.put("APP_KEY", app.appKey);
			obj.put("URL", app.url);
			obj.put("SORT_INDEX", app.sortIndex);
			obj.put("SUMMARY", app.summary);
		} catch (JSONException e) {
			Log.e("LocalAppStore", "JSON encoding failed.", e);
		}
		return obj;
	}

	/** 从存储形式（或服务器的应用 JSON）读出应用；没有 APP_KEY 时用服务器 id */
	public static AppInfo fromJson(JSONObject obj) {
		AppInfo app = new AppInfo();
		app.fromJson(obj);
		// Plain server JSON has no APP_KEY and falls back to the id, the same rule keyOf applies.
		app.appKey = obj.has("APP_KEY") ? obj.optString("APP_KEY") : app.id;
		app.url = obj.has("URL") ? obj.optString("URL") : null;
		// A missing SORT_INDEX reads as 0.
		app.sortIndex = obj.optInt("SORT_INDEX");
		app.summary = obj.has("SUMMARY") ? obj.optString("SUMMARY") : null;
		return app;
	}
}
