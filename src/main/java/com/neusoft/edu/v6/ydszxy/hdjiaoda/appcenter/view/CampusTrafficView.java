/*
 * Full-size WebView that loads the campus traffic page under the API base URL, with JavaScript
 * enabled.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 校园交通页面：在页面中打开服务器上与学校简介同一目录的校园交通网页。
 */
public final class CampusTrafficView extends RelativeLayout {

	NewHomeActivity activity;

	WebView webView;

	public CampusTrafficView(Context context) {
		super(context);
		activity = (NewHomeActivity) context;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of opening them
		// in a browser.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView.loadUrl(((MyApplication) activity.getApplication()).getApiContext().baseUrl
				+ "/dcp/dcp/mobile/intro/schoolIntro/html/trafficInfo.html");
	}
}
