/*
 * Adapter listing FriendGroupInfo entries, one row per group, each inflated fresh from
 * friend_group_item. The only text shown is the group name followed by its member count. setGroups
 * swaps the list and refreshes, and a null or empty list yields no rows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.friend.FriendGroupInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

public final class FriendGroupAdapter extends BaseAdapter {

	private Context context;

	private List groups;

	public FriendGroupAdapter(final Context context) {
		this.context = context;
	}

	public final void setGroups(final List groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int count = 0;

		if ((groups != null) && (groups.size() > 0)) {
			count = groups.size();
		}

		return count;
	}

	@Override
	public final Object getItem(final int i) {
		return groups.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup parent) {
		FriendGroupViewHolder viewHolder = null;

		View itemView = contentView;

		if ((groups != null) && (groups.size() > 0)) {
			itemView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.friend_group_item, parent, false);

			viewHolder = new FriendGroupViewHolder(itemView);

			itemView.setTag(viewHolder);

			FriendGroupInfo group = (FriendGroupInfo) groups.get(position);

			// Example: a group named Classmates with memberCount 12 shows as "Classmates(12)"; a
			// null name would print as "null(12)".
			String name = group.name + "(" + group.memberCount + ")";

			viewHolder.nameView.setText(name);
		}

		return itemView;
	}
}
