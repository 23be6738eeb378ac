/*
 * Opens a profile when a stream row's avatar is tapped. If the current user of the adapter's
 * activity created the item, QuanziDetailMyselfActivity opens with no extras. Otherwise
 * QuanziDetailFriendActivity opens with the creator's id and name sent as friend_id and
 * friend_name. StreamAdapter attaches this listener only after setData.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMyselfActivity;

final class ProfileClickListener implements View.OnClickListener {
    final StreamAdapter adapter;
    private final StreamItem item;

    ProfileClickListener(StreamAdapter adapter, StreamItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.activity.getCurrentUser().userId.equals(this.item.creatorId)) {
            Intent myinfoIntent = new Intent();
            myinfoIntent.setClass(adapter.context, QuanziDetailMyselfActivity.class);
            adapter.activity.startActivity(myinfoIntent);
            // Returning here keeps the friend screen from also opening.
            return;
        }

        Intent friendInfoIntent = new Intent();
        friendInfoIntent.setClass(adapter.context, QuanziDetailFriendActivity.class);
        friendInfoIntent.putExtra("friend_id", this.item.creatorId);
        friendInfoIntent.putExtra("friend_name", this.item.userName);
        adapter.activity.startActivity(friendInfoIntent);
    }
}
