/*
 * Fills the shared activities_detail layout from an activity item. Name and type come from the
 * item's fields and everything else from its JSON. The place row switches to the web address for
 * online activities, and the photo grid holds at most the one EVENTS_PHOTO picture.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.PhotoInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PhotoGridAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把活动详情填进 activities_detail 布局；个人和圈子的活动详情共用。
 */
final class ActivityDetailViews {

	private ActivityDetailViews() {
	}

	static void show(Activity activity, ActivityItem item) {
		// A missing JSON is treated as empty, so every optString below yields "" instead of
		// failing.
		JSONObject json = item.json != null ? item.json : new JSONObject();
		// "1" marks an online activity, the same value the form's lineType writes.
		boolean online = "1".equals(json.optString("EVENTS_LINE_TYPE"));
		set(activity, R.id.activity_name, item.name);
		set(activity, R.id.activity_type, item.type);
		((TextView) activity.findViewById(R.id.activity_place_label)).setText(online ? "活动网址" : "活动地点");
		set(activity, R.id.activity_place, online ? json.optString("EVENTS_INTERNET")
				: json.optString("EVENTS_PLACE"));
		set(activity, R.id.activity_unit, json.optString("EVENTS_UNIT"));
		set(activity, R.id.activity_time, json.optString("EVENTS_START_TIME") + " ~ "
				+ json.optString("EVENTS_END_TIME"));
		set(activity, R.id.activity_introduce, json.optString("EVENTS_INTRODUCE"));
		// 活动照片（EVENTS_PHOTO），没有时照片区为空
		List photos = new ArrayList();
		String photoUrl = json.optString("EVENTS_PHOTO");
		// optString gives "" for a missing key, and the literal text "null" is treated as absent
		// too, so either case leaves the grid empty.
		if (photoUrl.length() > 0 && !photoUrl.equals("null")) {
			PhotoInfo photo = new PhotoInfo();
			photo.imageUrl = photoUrl;
			photos.add(photo);
		}
		((GridView) activity.findViewById(R.id.activity_photo_grid)).setAdapter(
				new PhotoGridAdapter(activity, photos));
	}

	/**
	 * Both null and the text "null" are shown as an empty field.
	 */
	private static void set(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(
				value == null || value.equals("null") ? "" : value);
	}
}
