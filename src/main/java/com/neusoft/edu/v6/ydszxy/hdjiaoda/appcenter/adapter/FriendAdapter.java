/*
 * Adapter listing FriendInfo entries. Each row is inflated fresh from friend_item and shows the
 * name, the department, and a fixed head icon, with the arrow view hidden. Views are found through
 * a FriendViewHolder stored as the row's tag. setFriends swaps the list and refreshes it, and a
 * null or empty list yields no rows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.friend.FriendInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

public final class FriendAdapter extends BaseAdapter {
	private Context context;
	private List friends;

	public FriendAdapter(final Context context) {
		this.context = context;
	}

	public final void setFriends(final List friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int count = 0;
		if ((friends != null) && (friends.size() > 0)) {
			count = friends.size();
		}
		return count;
	}

	@Override
	public final Object getItem(final int i) {
		return friends.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup parent) {
		FriendViewHolder viewHolder = null;
		View itemView = contentView;
		if ((friends != null) && (friends.size() > 0)) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it.
			itemView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.friend_item, parent, false);

			viewHolder = new FriendViewHolder(itemView);
			itemView.setTag(viewHolder);

			FriendInfo friend = (FriendInfo) friends.get(position);

			viewHolder.nameView.setText(friend.name);

			// A null department becomes empty text.
			if (friend.department == null) {
				viewHolder.deptView.setText("");
			} else {
				viewHolder.deptView.setText(friend.department);
			}

			viewHolder.avatarView.setImageResource(R.drawable.head_icon);

			viewHolder.arrowView.setVisibility(View.GONE);
		}
		return itemView;
	}
}
