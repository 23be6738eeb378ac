/*
 * Click handler for one row's add button: on click it casts the owning adapter's context to
 * FriendAddListActivity and calls addFriend with the user id captured for that row.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;

final class AddFriendClickListener implements View.OnClickListener {
	final FriendAddAdapter owner;
	private final String targetId;

	AddFriendClickListener(FriendAddAdapter owner,
			String targetId) {
		this.owner = owner;
		this.targetId = targetId;
	}

	@Override
	public final void onClick(View view) {
		((FriendAddListActivity) this.owner.context).addFriend(this.targetId);
	}
}
