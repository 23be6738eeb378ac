/*
 * Holds the avatar, name, department, arrow, check and action views of one result row, so they are
 * looked up once per inflated row.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 好友搜索结果一行（friend_item）的控件。
 */
public final class FriendSearchViewHolder {
	public ImageView avatarView;
	public TextView nameView;
	public TextView deptView;
	public View arrowView;
	public View checkView;
	public View actionView;

	public FriendSearchViewHolder(View view) {
		// With a null view every field stays null, so callers must check before use.
		if (view != null) {
			avatarView = (ImageView) view.findViewById(R.id.img_avatar);
			nameView = (TextView) view.findViewById(R.id.txt_name);
			deptView = (TextView) view.findViewById(R.id.txt_dep);
			arrowView = view.findViewById(R.id.img_arrow);
			checkView = view.findViewById(R.id.img_check);
			actionView = view.findViewById(R.id.txt_action);
		}
	}
}
