/*
 * Looks up the avatar, name, department, common-friend count and add button views of a
 * friend_add_item row once, for FriendAddAdapter to fill. A null view leaves every field null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class FriendAddViewHolder {
	public Button addButton;
	public ImageView avatarView;
	public TextView countView;
	public TextView deptView;
	public TextView nameView;

	public FriendAddViewHolder(View view) {
		if (view != null) {
			this.avatarView = ((ImageView) view
					.findViewById(R.id.img_avatar));
			this.nameView = ((TextView) view.findViewById(R.id.txt_name));
			this.deptView = ((TextView) view.findViewById(R.id.txt_dep));
			this.countView = ((TextView) view
					.findViewById(R.id.txt_numbers));
			this.addButton = ((Button) view.findViewById(R.id.add_btn));
		}
	}
}
