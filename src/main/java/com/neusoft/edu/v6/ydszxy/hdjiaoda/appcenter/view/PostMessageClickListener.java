package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.model.message.MessageInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostMessageActivity;

final class PostMessageClickListener implements AdapterView.OnItemClickListener {
	final TitledListLayout owner;

	PostMessageClickListener(TitledListLayout listLayout) {
		this.owner = listLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (this.owner.items != null && this.owner.items.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this.owner.activity, PostMessageActivity.class);
			intent.putExtra("type", 2);
			// List positions are one ahead of items: position 1 opens items.get(0).
			intent.putExtra("resourceID", ((MessageInfo) this.owner.items.get(position - 1)).resourceId);
			intent.putExtra("messageID", ((MessageInfo) this.owner.items.get(position - 1)).messageId);
			intent.putExtra("friend_id", ((MessageInfo) this.owner.items.get(position - 1)).friendId);
			intent.putExtra("friend_name", ((MessageInfo) this.owner.items.get(position - 1)).friendName);
			intent.putExtra("title", ((MessageInfo) this.owner.items.get(position - 1)).title);
			// The opened activity's result returns to NewHomeActivity with request code 100000.
			this.owner.activity.startActivityForResult(intent, 100000);
			this.owner.activity.overridePendingTransition(R.anim.slide_in_top,
					R.anim.nothing);
		}
	}
}
