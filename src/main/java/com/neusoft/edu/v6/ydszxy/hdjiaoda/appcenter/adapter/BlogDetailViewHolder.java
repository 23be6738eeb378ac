/*
 * Looks up the views of the blog detail header layout and sets up its WebView. The adapter creates
 * one holder per header row and fills its fields. The WebView has JavaScript off, zoom support on,
 * no built-in zoom controls and plugins on demand. It starts with an InlineWebViewClient, which
 * BlogDetailAdapter.getView then replaces with AttachmentWebViewClient.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html.HtmlImageGetter;

@SuppressLint("SetJavaScriptEnabled")
final class BlogDetailViewHolder {
    final BlogDetailAdapter adapter;
    TextView nameText;
    /**
     * Starts null; the adapter attaches an HtmlImageGetter when it fills the header.
     */
    HtmlImageGetter loader;
    ImageView avatarView;
    TextView commentCountText;
    TextView descText;
    TextView titleText;
    //文本
    TextView contentText;
    //附件内容
    WebView affixWebView;
    RelativeLayout commentButton;
    /**
     * The adapter hides this view on every header.
     */
    TextView transText;// 转存
    
    public BlogDetailViewHolder(BlogDetailAdapter aAdapter, View itemView) {
        this.adapter = aAdapter;
        nameText = (TextView) itemView.findViewById(R.id.txt_name);
        loader = null;
        avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
        commentCountText = (TextView) itemView.findViewById(R.id.txt_blog_item_lcomment);
        descText = (TextView) itemView.findViewById(R.id.txt_des);
        titleText = (TextView) itemView.findViewById(R.id.blog_title);
        contentText = (TextView) itemView.findViewById(R.id.blog_content);
        affixWebView = (WebView)itemView.findViewById(R.id.blog_affix_content);
        // Zoom is allowed by gesture, but no on-screen zoom buttons are drawn.
        affixWebView.getSettings().setBuiltInZoomControls(false);
        affixWebView.getSettings().setJavaScriptEnabled(false);
        affixWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		affixWebView.getSettings().setSupportZoom(true);
        // The holder passes itself, so the client can reach these views.
        affixWebView.setWebViewClient(new InlineWebViewClient(this));
        commentButton = (RelativeLayout) itemView.findViewById(R.id.btn_comment);
        transText = (TextView) itemView.findViewById(R.id.trans_content);
    }
}
