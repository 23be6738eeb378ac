/*
 * Binds a list of ActivityItem objects to the rows of an Android list. Name and type come from the
 * item's fields, while end time, place, unit, join count and photo come from its raw json. Rows
 * are recycled through a view holder kept in the view's tag, and photos load through the
 * application's image loader.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import org.json.JSONObject;

import java.util.List;

/**
 * 活动列表：每行一个活动（ActivityItem），控件见 ActivityViewHolder。
 */
public final class ActivityListAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because getView casts it to get both the layout inflater and the
	 * MyApplication instance.
	 */
	private Context context;
	private List items;

	public ActivityListAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ActivityViewHolder holder;
		if (view == null) {
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.activities_list_item,
					parent, false);
			holder = new ActivityViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ActivityViewHolder) view.getTag();
		}
		ActivityItem item = (ActivityItem) items.get(position);
		// A missing json is replaced by an empty object, so every optString below falls back to
		// its default.
		JSONObject json = item.json != null ? item.json : new JSONObject();
		holder.nameText.setText(text(item.name));
		holder.typeText.setText(text(item.type));
		holder.endTimeText.setText(text(json.optString("EVENTS_END_TIME")));
		holder.placeText.setText(text(json.optString("EVENTS_PLACE")));
		holder.unitText.setText(text(json.optString("EVENTS_UNIT")));
		// With JOIN_COUNT 12 this shows 12人参加; without the key it shows 0人参加.
		holder.joinNumberText.setText(json.optString("JOIN_COUNT", "0") + "人参加");
		// 感兴趣的人数服务器没有给出
		holder.interestNumberText.setVisibility(View.GONE);
		// Reset first because a recycled row may still show the previous activity's photo.
		holder.avatarView.setImageResource(R.drawable.album_loading);
		String photo = json.optString("EVENTS_PHOTO");
		// Skips the loader for an absent photo or the literal string null, which leaves the
		// placeholder showing.
		if (photo.length() > 0 && !photo.equals("null")) {
			((MyApplication) ((Activity) context).getApplication()).getImageLoader().displayImage(
					photo, holder.avatarView, R.drawable.album_loading);
		}
		return view;
	}

	/** null 和 "null" 显示为空 */
	private static String text(String value) {
		return value == null || value.equals("null") ? "" : value;
	}
}
