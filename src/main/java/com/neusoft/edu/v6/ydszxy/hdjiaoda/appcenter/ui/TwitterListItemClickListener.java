/*
 * Opens the detail of the tapped talk, reading it from the list activity's talks. The detail
 * starts with request code 1000001, which TwitterListActivity answers by reloading page 1.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.talk.TalkInfo;

/**
 * 打开说说的详情；详情删除后返回1000001，列表重新加载
 */
final class TwitterListItemClickListener implements AdapterView.OnItemClickListener {
	final TwitterListActivity activity;

	TwitterListItemClickListener(TwitterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions outside the loaded list are ignored, for example position 5 when talks holds 5
		// entries.
		if (activity.talks != null && position >= 0 && position < activity.talks.size()) {
			TalkInfo talk = (TalkInfo) activity.talks.get(position);
			Intent intent = new Intent();
			intent.setClass(activity, BlogDetailActivity.class);
			intent.putExtra("resource_id", talk.resourceId);
			intent.putExtra("creator_id", talk.talkUserId);
			activity.startActivityForResult(intent, 1000001);
		}
	}
}
