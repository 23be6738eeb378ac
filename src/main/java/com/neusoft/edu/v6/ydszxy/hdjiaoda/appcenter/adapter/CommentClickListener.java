/*
 * Handles a stream row's comment button. It asks the home activity to open commenting for the
 * row's item, then records the row's position in the list view's itemCount field.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

final class CommentClickListener implements View.OnClickListener {
    final StreamAdapter adapter;
    private final StreamItem item;
    private final int position;

    CommentClickListener(StreamAdapter adapter, StreamItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        //评论并刷新评论列表
        adapter.activity.commentFresh(this.item);
        adapter.streamView.itemCount = this.position;
    }
}
