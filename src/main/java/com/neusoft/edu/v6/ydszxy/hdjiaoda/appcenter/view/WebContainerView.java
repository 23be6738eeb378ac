/*
 * Layout that hosts a single WebView, loads the given URL into it on construction and exposes back
 * navigation. Document and dial links are routed through ContainerWebViewClient, which uses this
 * view's activity to start intents. canGoBack and goBack step through the web view's page history.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

public final class WebContainerView extends RelativeLayout {
    private String url = "";
    private WebView webView;
    
    /**
     * Initializes a new instance of the {@link WebContainerView} class.
     */
    public WebContainerView(Context context, String url) {
        super(context);
        this.url = url;
        // The context must be a NewHomeActivity; ContainerWebViewClient reads this field to start
        // intents.
        this.activity = (NewHomeActivity) context;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.webview, this);
        this.webView = (WebView) findViewById(R.id.webview);
        
        this.webView.setScrollbarFadingEnabled(true);
        // Fully transparent, so the layout behind shows through.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins are 5 pixels on the left and right and 15 at the bottom, in raw pixels rather
        // than dp.
        webParams.setMargins(5, 0, 5, 15);
        this.webView.setLayoutParams(webParams);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so links in the first page are already intercepted.
        webView.setWebViewClient(new ContainerWebViewClient(this));
        
        this.webView.loadUrl(this.url);
    }
    
    NewHomeActivity activity;
    
    public
    final boolean canGoBack() {
        return this.webView.canGoBack();
    }
    
    public
    final void goBack() {
        this.webView.goBack();
    }
}
