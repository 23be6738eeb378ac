/*
 * Adapter for people who can be added as friends. Each row shows name, department, a common-friend
 * count line and an avatar. Its add button is wired to an AddFriendClickListener carrying that
 * row's user id. The context must be an Activity, and the listener further requires a
 * FriendAddListActivity. setData replaces the list and the hideCount flag together, then
 * refreshes.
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

public final class FriendAddAdapter extends BaseAdapter {
	private List items;
	/**
	 * Package-private so AddFriendClickListener can reach the activity through the adapter.
	 */
	Context context;
	private boolean hideCount;

	public FriendAddAdapter(Context context) {
		this.context = context;
	}

	/**
	 * When hideCount is true, the common-friend count is hidden on every row.
	 */
	public final void setData(List items, boolean hideCount) {
		this.items = items;
		this.hideCount = hideCount;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int i = 0;
		if ((this.items != null) && (this.items.size() > 0))
			i = this.items.size();
		return i;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			ViewGroup parent) {
		FriendAddViewHolder holder = null;
		if ((this.items != null) && (this.items.size() > 0)) {
			view = ((Activity) this.context).getLayoutInflater().inflate(
					R.layout.friend_add_item, parent, false);
			holder = new FriendAddViewHolder(view);
			view.setTag(holder);
			FriendAddInfo info = (FriendAddInfo) this.items
					.get(position);
			holder.nameView.setText(info.name);
			if (info.department == null) {
				holder.deptView.setText("");
			} else {
				holder.deptView.setText(info.department);
			}

			// Example: with hideCount false and commonFriendCount "3" the text reads "3位共同好友",
			// while a null or empty count shows "0位共同好友". INVISIBLE keeps the count's space in the
			// row layout.
			if (this.hideCount) {
				holder.countView.setVisibility(View.INVISIBLE);
			}
			else if ((info.commonFriendCount != null) &&
				(!info.commonFriendCount.equals(""))) {
					holder.countView.setText(info.commonFriendCount
							+ "位共同好友");
			} else {
				holder.countView.setText("0位共同好友");
			}
			holder.avatarView
					.setImageResource(R.drawable.head_icon);
			// An empty URL or the literal string "null" counts as missing, so those rows keep the
			// default head icon.
			if ((info.avatarUrl != null)
					&& (!info.avatarUrl.equals(""))
					&& (!info.avatarUrl.equals("null"))) {
				((MyApplication) ((Activity) this.context).getApplication()).getImageLoader()
						.displayImage(info.avatarUrl, holder.avatarView,
								R.drawable.head_icon);
			}
			String userId = info.userId;
			// A new listener per row captures this row's user id, so each button acts on its own
			// entry.
			holder.addButton
					.setOnClickListener(new AddFriendClickListener(this, userId));
		}
		return view;
	}
}
