/*
 * Opens PostMessageActivity for a tapped message in a TitledListLayout list. The message's
 * resource id, message id, friend id, friend name and title go in as extras, together with type 2.
 * The activity is started for a result with request code 100000 and a slide-in-from-top
 * transition.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

		// Header rows of the list come before the items (the header itself opens nothing).
		int index = position - ((ListView) parent).getHeaderViewsCount();
		// Taps on header rows give a negative index and rows after the items give index >= size;
		// both are ignored, as is a null list. For example, with one header, position 3 maps to
		// items index 2.
		if (this.owner.items != null && index >= 0 && index < this.owner.items.size()) {
			Intent intent = new Intent();
			intent.setClass(this.owner.activity, PostMessageActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("resourceID", ((MessageInfo) this.owner.items.get(index)).resourceId);
			intent.putExtra("messageID", ((MessageInfo) this.owner.items.get(index)).messageId);
			intent.putExtra("friend_id", ((MessageInfo) this.owner.items.get(index)).friendId);
			intent.putExtra("friend_name", ((MessageInfo) this.owner.items.get(index)).friendName);
			intent.putExtra("title", ((MessageInfo) this.owner.items.get(index)).title);
			// 100000 is the requestCode the activity receives back in onActivityResult.
			this.owner.activity.startActivityForResult(intent, 100000);
			// It must follow startActivityForResult directly to apply to that launch.
			this.owner.activity.overridePendingTransition(R.anim.slide_in_top,
					R.anim.nothing);
		}
	}
}
