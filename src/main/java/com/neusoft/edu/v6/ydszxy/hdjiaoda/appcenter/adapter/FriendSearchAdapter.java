/*
 * Adapter for friend search results held as FriendAddInfo entries. It reuses the friend_item
 * layout through FriendSearchViewHolder. Each row shows name and department, hides the arrow and
 * check views, and shows the action view. The avatar is loaded through the application's image
 * loader. setFriends swaps the list and refreshes, and a null or empty list yields no rows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.friend.FriendAddInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

public final class FriendSearchAdapter extends BaseAdapter {

	private Context context;

	private List friends;

	public FriendSearchAdapter(final Context context) {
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
		FriendSearchViewHolder viewHolder = null;
		View itemView = contentView;
		if ((friends != null) && (friends.size() > 0)) {
			itemView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.friend_item, parent, false);

			viewHolder = new FriendSearchViewHolder(itemView);
			itemView.setTag(viewHolder);

			FriendAddInfo friend = (FriendAddInfo) friends.get(position);

			viewHolder.nameView.setText(friend.name);

			if (friend.department == null) {
				viewHolder.deptView.setText("");
			} else {
				viewHolder.deptView.setText(friend.department);
			}

			// All three visibilities are set on every row, since each row comes from a fresh
			// inflate.
			viewHolder.arrowView.setVisibility(View.GONE);
			viewHolder.checkView.setVisibility(View.GONE);
			viewHolder.actionView.setVisibility(View.VISIBLE);

			// The starting image is the icon drawable, while the loader's fallback is head_icon,
			// so rows without a usable URL keep icon.
			viewHolder.avatarView.setImageResource(R.drawable.icon);
			// An empty URL or the literal string "null" counts as no avatar.
			if ((friend.avatarUrl != null) && (!friend.avatarUrl.equals(""))
					&& (!friend.avatarUrl.equals("null"))) {
				((MyApplication) ((Activity) context).getApplication())
						.getImageLoader()
						.displayImage(friend.avatarUrl, viewHolder.avatarView,
								R.drawable.head_icon);
			}
		}
		return itemView;
	}
}
