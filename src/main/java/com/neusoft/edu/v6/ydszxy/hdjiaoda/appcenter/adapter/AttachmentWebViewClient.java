package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 博客详情附件展示WebViewClient
 * 
 */
final class AttachmentWebViewClient extends WebViewClient {
    /**
     * Gives access to the adapter's activity, which starts the intent.
     */
    final BlogDetailAdapter adapter;

    AttachmentWebViewClient(BlogDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    /**
     * Returns true once the tap is handed off and false to let the WebView load it. The extension
     * test uses the lowercased url, so one ending in Report.PDF matches, but one ending in
     * .pdf?x=1 does not. The scheme test is case-sensitive.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.toLowerCase().endsWith(".doc")
                    || url.toLowerCase().endsWith(".docx")
                    || url.toLowerCase().endsWith(".ppt")
                    || url.toLowerCase().endsWith(".pptx")
                    || url.toLowerCase().endsWith(".xls")
                    || url.toLowerCase().endsWith(".xlsx")
                    || url.toLowerCase().endsWith(".png")
                    || url.toLowerCase().endsWith(".gif")
                    || url.toLowerCase().endsWith(".jpg")
                    || url.toLowerCase().endsWith(".pdf")
                    || url.toLowerCase().endsWith(".zip")
                    || url.toLowerCase().endsWith(".xlsm")
                    || url.toLowerCase().endsWith(".exe")
                    || url.toLowerCase().endsWith(".rar")
                    || url.toLowerCase().endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                adapter.activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
