/*
 * Looks up the avatar, name, department and arrow views of a friend_item row once, so
 * FriendAdapter can fill them. A null view leaves all four fields null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class FriendViewHolder {

	public ImageView avatarView;

	public TextView nameView;

	public TextView deptView;

	public ImageView arrowView;

	public FriendViewHolder(final View view) {
		if (view != null) {
			avatarView = (ImageView) view.findViewById(R.id.img_avatar);
			nameView = (TextView) view.findViewById(R.id.txt_name);
			deptView = (TextView) view.findViewById(R.id.txt_dep);
			arrowView = (ImageView) view.findViewById(R.id.img_arrow);
		}
	}
}
