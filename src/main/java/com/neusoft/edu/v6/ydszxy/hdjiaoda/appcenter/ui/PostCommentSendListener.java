/*
 * Forwards clicks on the title bar's publish button to send() on the activity it was built with.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 标题栏“发表”：发送评论或回复。
 */
final class PostCommentSendListener implements View.OnClickListener {
	final PostCommentFreshActivity activity;

	PostCommentSendListener(PostCommentFreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.send();
	}
}
