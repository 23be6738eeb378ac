/*
 * Holds one comment from a comment row, so a tap on that row's reply button calls the detail
 * activity's replyComment with the adapter's current post and that comment.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.model.comment.Commenter;

final class CommentReplyListener implements View.OnClickListener {
    final BlogDetailAdapter adapter;
    /**
     * Fixed at construction; each comment row gets its own listener.
     */
    private final Commenter comment;

    CommentReplyListener(BlogDetailAdapter aAdapter, Commenter aComment) {
        this.adapter = aAdapter;
        this.comment = aComment;
    }

    public final void onClick(View v) {
        adapter.activity.replyComment(adapter.blog, this.comment);
    }
}
