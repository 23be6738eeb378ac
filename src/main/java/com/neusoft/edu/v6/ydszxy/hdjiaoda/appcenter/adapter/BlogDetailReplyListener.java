/*
 * Sends a tap on the header's comment button to the detail activity's replyBlog, passing the post
 * that the adapter holds at the moment of the tap.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

/**
 * 博客详情回复事件
 *
 */
final class BlogDetailReplyListener implements View.OnClickListener {
    final BlogDetailAdapter adapter;

    BlogDetailReplyListener(BlogDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        adapter.activity.replyBlog(adapter.blog);
    }
}
