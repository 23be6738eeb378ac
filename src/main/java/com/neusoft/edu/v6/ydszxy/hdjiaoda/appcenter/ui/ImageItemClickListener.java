/*
 * Routes clicks on the circle home page's entry grid. The tapped AlbumItem's id picks the target
 * screen, and the activity's quanziId plus a type value go along as extras. Two fixed id strings
 * select the topic list and the activity list. Any other id, null included, opens the album list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.model.stream.AlbumItem;

import java.util.List;

/**
 * 圈子主页顶部入口：话题进圈子的话题列表，相册进圈子的相册列表，活动进圈子的活动列表。
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final QuanziDetailMainActivity activity;
	private final List items;

	ImageItemClickListener(QuanziDetailMainActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// items must be the list the grid shows, in the same order, or position picks the wrong
		// entry.
		AlbumItem item = (AlbumItem) items.get(position);
		Intent intent = new Intent();
		// equals is called on the literal, so a null id falls through to the album branch without
		// failing.
		if ("123123123".equals(item.id)) {
			// 话题
			intent.setClass(activity, BlogListActivity.class);
			// This target receives the circle id under circleId; the other two receive it under
			// circle_id.
			intent.putExtra("circleId", activity.quanziId);
			intent.putExtra("get_user_type", activity.userType);
		} else if ("345345345".equals(item.id)) {
			// 活动：按圈子类型（unit / group）取单位或群组活动
			intent.setClass(activity, QuanziActivitesListActivity.class);
			intent.putExtra("circle_id", activity.quanziId);
			// This target receives circleType under get_user_type, where the other two receive
			// userType.
			intent.putExtra("get_user_type", activity.circleType);
		} else {
			// 相册
			intent.setClass(activity, AlbumPersonalListActivity.class);
			intent.putExtra("circle_id", activity.quanziId);
			intent.putExtra("get_user_type", activity.userType);
		}
		activity.startActivity(intent);
	}
}
