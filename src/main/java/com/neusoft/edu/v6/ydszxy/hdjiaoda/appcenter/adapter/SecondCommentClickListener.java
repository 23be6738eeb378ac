/*
 * Handles a tap on a row's second comment. It asks the home activity to reply to comment 1 of the
 * item, then records the row position in the list view's itemCount. The adapter shows this row
 * only when two or three comments exist.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.data.stream.StreamItem;

final class SecondCommentClickListener implements View.OnClickListener {
    final StreamAdapter adapter;
    private final StreamItem item;
    private final int position;

    SecondCommentClickListener(StreamAdapter adapter, StreamItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        //回复评论刷新评论列表
        adapter.activity.replyFreshComment(this.item, (Commenter) this.item.comments.items.get(1));
        adapter.streamView.itemCount = this.position;
    }
}
