/*
 * Feeds a ListView with one personal blog post (a BlogInfo) followed by its comments. setBlog
 * stores the post and its comment list and triggers a redraw. getCount reserves row 0 for the post
 * header. getView builds either that header, with the body and attachment links rendered as HTML
 * in a WebView, or a row for the comment one index earlier. Taps go through the Personal listeners
 * back to the owning BlogPersonalDetailActivity, and attachment links go through
 * PersonalAttachmentWebViewClient.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.pim.Affix;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html.HtmlImageGetter;

import java.util.List;

/**
 * 博客详情Adapter
 *
 */
public final class BlogPersonalDetailAdapter extends BaseAdapter {
    /**
     * Comment list taken from the current post; null when the post or its comments are missing.
     */
    private List items;
    private Context context;
    /**
     * Package-visible so the listeners and the web client can reach the activity.
     */
    BlogPersonalDetailActivity activity;
    private UserInfo currentUser;
    BlogInfo blog;

    /**
     * The context must be a BlogPersonalDetailActivity whose application is a MyApplication, or
     * the casts throw. The current user is captured once here for all comment rows.
     */
    public BlogPersonalDetailAdapter(Context aContext) {
        this.context = aContext;
        this.activity = (BlogPersonalDetailActivity) this.context;
        currentUser = ((MyApplication) activity.getApplication()).getCurrentUser();
    }

    /**
     * A null post, or one without comments, leaves only the header row. The post is replaced
     * either way, and row 0 reads its fields, so a post must be set before the list draws.
     */
    public final void setBlog(BlogInfo item) {
        if (item != null && item.comments != null
                && item.comments.items != null) {
            this.items = item.comments.items;
        } else {
            this.items = null;
        }
        this.blog = item;
        notifyDataSetChanged();
    }

    // ListView Item Count
    @Override
    public final int getCount() {
        // One extra row for the header: five comments give 6 rows, and a null list gives 1.
        return this.items != null ? this.items.size() + 1 : 1;
    }

    // ListView Item Obj
    @Override
    public final Object getItem(int position) {
        // Indexes the comment list directly with the position and throws when that list is null.
        return this.items.get(position);
    }

    // ListView Item Id
    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    // Build ListView Item
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row and creates a new holder.
        View itemView = null;
        if (position == 0) {
            itemView = ((Activity) this.context).getLayoutInflater().inflate(
                    R.layout.blog_detail, null);
            PersonalBlogViewHolder viewHolder = new PersonalBlogViewHolder(this,
                    itemView);
            itemView.setTag(viewHolder);
            ((MyApplication) ((Activity) this.context).getApplication()).getImageLoader()
                    .displayImage(blog.userPhoto, viewHolder.avatarView,
                            R.drawable.head_icon);
            viewHolder.nameText.setText(blog.userName);
            viewHolder.descText.setText(DateFormatter.format(blog.createTime));
            viewHolder.titleText.setText(blog.title);
            // The holder is new with a null loader, so this always creates an HtmlImageGetter.
            if (viewHolder.loader == null) {
                viewHolder.loader = new HtmlImageGetter(this.context, this);
            }
            // Both plain-text views are hidden, and the body is shown only in the WebView.
            viewHolder.transText.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.contentText.setText(blog.content);
            // 构造Html
            String attachmentHtml = "<div align=\"right\">";
            // 添加附件
            if (blog.affixList != null && blog.affixList.size() > 0) {
                attachmentHtml = "<div align=\"right\">";
                for (int i = 0; i < blog.affixList.size(); i++) {
                    // Each attachment becomes one link line with its url and name escaped. For
                    // example, a name with a quote, x"y, becomes x&quot;y, so it cannot end the
                    // href attribute early.
                    String attachment = "<a href=\"" + htmlEncode(((Affix) blog.affixList.get(i)).url)
                            + "\">" + htmlEncode(((Affix) blog.affixList.get(i)).name) + "</a><br>";
                    attachmentHtml += attachment;
                }
            }
            attachmentHtml += "</div>";
            // The body goes in as HTML without escaping, followed by the attachment block. It is a
            // format argument, so percent signs in it do not act as format codes.
            String html = String
                    .format("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/></head><body>"
                            + "<div id=\"NewsDetailContentHtml\" data-scroll=\"y\">%s</div>"
                            + "</body></html>", blog.content + attachmentHtml);
            // 正文webview
            viewHolder.affixWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            // Loaded with a null base url, UTF-8 data and an empty history url.
            viewHolder.affixWebView.loadDataWithBaseURL(null, html,
                    "text/html", "utf-8", "");
            if (items != null) {
                // Two comments show as 2条评论.
                viewHolder.commentCountText.setText(items.size() + "条评论");
            } else {
                viewHolder.commentCountText.setText("0条评论");
            }

            // This replaces the PersonalContentWebClient set by the holder, so attachment taps go
            // through PersonalAttachmentWebViewClient.
            viewHolder.affixWebView
                    .setWebViewClient(new PersonalAttachmentWebViewClient(this));

            viewHolder.commentButton
                    .setOnClickListener(new PersonalReplyListener(this));

        } else {
            itemView = ((Activity) this.context).getLayoutInflater().inflate(
                    R.layout.blog_detail_comment_item, null);
            PersonalCommentViewHolder viewHolder = new PersonalCommentViewHolder(this, itemView);
            itemView.setTag(viewHolder);
            // Comment rows are offset by one for the header: row 2 shows items[1].
            Commenter item = (Commenter) this.items
                    .get(position - 1);
            ((MyApplication) ((Activity) this.context).getApplication()).getImageLoader()
                    .displayImage(item.avatarUrl, viewHolder.avatarView, R.drawable.head_icon);
            String name = item.userName;

            // The user's own comments are labelled 我; the comment's userId must be non-null here.
            if (item.userId.equals(currentUser.userId)) {
                name = "我";
            }

            viewHolder.nameText.setText(name);
            // Comment text is parsed as HTML into styled text.
            Spanned str = Html.fromHtml(item.content);
            viewHolder.infoText.setText(str);
            viewHolder.timeText.setText(DateFormatter.format(item.createTime));

            // No reply button on the user's own comments; the listener is attached regardless.
            if (currentUser.userId.equals(item.userId)) {
                viewHolder.replyButton.setVisibility(View.GONE);
            } else {
                viewHolder.replyButton.setVisibility(View.VISIBLE);
            }
            viewHolder.replyButton.setOnClickListener(new PersonalCommentReplyListener(
                    this, item));
        }
        return itemView;
    }

    /**
     * Null becomes the literal text null; otherwise &, <, > and quotes become entities.
     */
    private static String htmlEncode(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }
}
