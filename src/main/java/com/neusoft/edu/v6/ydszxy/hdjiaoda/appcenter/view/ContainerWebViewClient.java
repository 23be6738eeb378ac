/*
 * Web view client for WebContainerView. It hands two kinds of links to the container's activity as
 * intents and leaves every other URL for the web view to load.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContainerWebViewClient extends WebViewClient {
    final WebContainerView container;
    
    ContainerWebViewClient(final WebContainerView container) {
        this.container = container;
    }
    
    @Override
    public
    final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
    }
    
    @Override
    public
    final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning true tells the web view that the URL was handled here and must not be loaded;
        // false lets it load normally.
        boolean handled = false;
        if (url.startsWith("http://")) {
            // Only plain http links ending in .doc or .docx are sent out; https document links
            // fall through and load in the page.
            if (url.endsWith(".doc") || url.endsWith(".docx")) {
                // 点击下载或预览文档
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                this.container.activity.startActivity(intent);
                handled = true;
            }
        } else if (url.startsWith("dial:")) {
            // The five-character "dial:" prefix is replaced with "tel:", so "dial:12345" opens the
            // dialer with 12345 filled in.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + url.substring(5)));
            this.container.activity.startActivity(intent);
            handled = true;
        }
        return handled;
    }
}
