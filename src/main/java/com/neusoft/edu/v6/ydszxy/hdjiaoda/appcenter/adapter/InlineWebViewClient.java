/*
 * Keeps every tapped link inside the same WebView: shouldOverrideUrlLoading loads the url itself
 * and returns true, so no other app is asked to open it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InlineWebViewClient extends WebViewClient {
    final BlogDetailViewHolder holder;

    InlineWebViewClient(BlogDetailViewHolder aHolder) {
        this.holder = aHolder;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
