/*
 * Process-wide state held by the Application object. It tracks open activities for exit() and
 * builds an ApiContext from the server_url string and two ImageLoaders. It also builds the user
 * lazily from the default SharedPreferences, keeps the notice lookup lists and a per-month cache
 * of raw calendar JSON, and schedules reminder alarms. onCreate must run before the getters, since
 * the context and loaders are made only there. The same method registers the lifecycle callbacks
 * that keep the activity list current.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.model.calendar.CalendarEvent;
import com.neusoft.edu.model.calendar.EventListResult;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The application: the signed-in user's session, the connection to the campus server, the image
 * loaders, the open screens and the caches shared by the screens.
 */
public class MyApplication extends Application {

	/** The open screens, so that exit() can close them all. */
	private List<Activity> activities = new LinkedList<Activity>();

	/**
	 * Created in onCreate; null before that.
	 */
	private ApiContext apiContext;

	private UserInfo userInfo;

	private ImageLoader imageLoader;

	private ImageLoader headImageLoader;

	/** 通知栏目 (NoticeCategory) */
	private List noticeCategories = new ArrayList();

	/** 通知类型 (NoticeType) */
	private List noticeTypes = new ArrayList();

	/** 发布部门 (DeptInfo) */
	private List noticeDepartments = new ArrayList();

	/** Month key ("yyyy" + "M") → that month's events as the server sent them (JSON text). */
	private Map<String, String> monthData = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The server address comes from a string resource, and setServerUrl can replace it later
		// on this same object.
		apiContext = new ApiContext(getString(R.string.server_url));
		imageLoader = new ImageLoader();
		headImageLoader = new ImageLoader();
		// Every screen is kept from its creation to its end, so exit() closes them all.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Removing the screen on destroy stops this list from holding finished screens and
				// stops exit() from finishing them again.
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public ApiContext getApiContext() {
		return apiContext;
	}

	/** Points the app at another campus server (tests: the stand-in's port). */
	public void setServerUrl(String url) {
		// Changes the shared context in place, so every later caller of getApiContext sees the new
		// address.
		getApiContext().baseUrl = url;
	}

	public void addActivity(Activity activity) {
		// The contains check means a second call for the same screen adds nothing, whether it
		// comes from the callback or from the screen itself.
		if (!activities.contains(activity))
			activities.add(activity);
	}

	/** Closes every open screen. */
	public void exit() {
		// The loop runs over a copy, and the list is cleared first. Removals made later by
		// onActivityDestroyed then find nothing and cannot disturb the loop.
		List<Activity> open = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : open) {
			// Screens that are already finishing are skipped.
			if (!activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * The session's user, built once from the preferences sign-in leaves ("uid", "uni_id" and
	 * the other fields under their own names); missing values are empty strings.
	 */
	public UserInfo getUserInfo() {
		// Built once and kept: this class assigns userInfo only here. Preference changes after the
		// first call are therefore not seen through this object.
		if (userInfo == null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			UserInfo user = new UserInfo();
			user.uid = sp.getString("uid", "");
			// userId and uid hold the same value.
			user.userId = user.uid;
			user.uniId = sp.getString("uni_id", "");
			user.userType = sp.getString("userType", "");
			user.userName = sp.getString("userName", "");
			user.displayName = sp.getString("displayName", "");
			user.account = sp.getString("account", "");
			user.unitId = sp.getString("unitId", "");
			user.unitName = sp.getString("unitName", "");
			user.schoolId = sp.getString("schoolId", "");
			user.token = sp.getString("token", "");
			user.userKey = sp.getString("userKey", "");
			user.sessionId = sp.getString("sessionId", "");
			user.verify = sp.getString("verify", "");
			user.netId = sp.getString("netId", "");
			userInfo = user;
		}
		return userInfo;
	}

	public UserInfo getCurrentUser() {
		return getUserInfo();
	}

	public UserInfo getUserSession() {
		return getUserInfo();
	}

	public UserInfo getLoginInfo() {
		return getUserInfo();
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/** The loader of the members' head pictures. */
	public ImageLoader getHeadImageLoader() {
		return headImageLoader;
	}

	public void setNoticeCategories(List categories) {
		// A null argument becomes an empty list, so code reading these lists never gets null.
		noticeCategories = categories == null ? new ArrayList() : categories;
	}

	public List getNoticeTypes() {
		return noticeTypes;
	}

	public void setNoticeTypes(List types) {
		noticeTypes = types == null ? new ArrayList() : types;
	}

	public List getNoticeDepartments() {
		return noticeDepartments;
	}

	public void setNoticeDepartments(List departments) {
		noticeDepartments = departments == null ? new ArrayList() : departments;
	}

	/**
	 * The events of a month kept by putMonthData (parsed from the server's answer), or null when
	 * that month was not loaded yet.
	 */
	public List<CalendarEvent> getMonthEvents(String key, int year, int month) throws JSONException {
		// Returns null when nothing was put under key. If a stored entry is not valid JSON,
		// parseEvents throws JSONException.
		String content = monthData.get(key);
		if (content == null)
			return null;
		return EventListResult.parseEvents(content);
	}

	/** Keeps a month's answer (its JSON text) under the month's key. */
	public void putMonthData(String key, String content) {
		// A later put under the same key replaces the earlier text.
		monthData.put(key, content);
	}

	/**
	 * Sets an alarm at remindAt whose ReminderReceiver shows the event's title, start time and place
	 * (replacing an earlier one for the same event).
	 */
	public void addReminder(String key, String ownerId, String id, String title, long startTime,
			long reminderMinutes, long remindAt, String location) {
		// The event id goes into the data URI because PendingIntent matching compares data but not
		// extras. Every reminder uses request code 0, so without the id all events would share one
		// PendingIntent. FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager.set
		// replaces the earlier alarm of an equal PendingIntent. RTC_WAKEUP reads remindAt as
		// wall-clock milliseconds and wakes the device.
		Intent intent = new Intent(this, ReminderReceiver.class).setData(Uri.fromParts("event", id, null))
				.putExtra("title", title).putExtra("startTime", startTime).putExtra("location", location);
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, remindAt, PendingIntent
				.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}
}
