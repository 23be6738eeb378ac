/*
 * Fills the layout with a WebView that loads the given url with JavaScript turned on.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 学校简介页面：在页面中打开 url。
 */
public final class SchoolIntroView extends RelativeLayout {

	NewHomeActivity activity;

	WebView webView;

	public SchoolIntroView(Context context, String url) {
		super(context);
		activity = (NewHomeActivity) context;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, links open inside this WebView instead of being handed
		// off to a browser.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView.loadUrl(url);
	}
}
