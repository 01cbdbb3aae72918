package com.MiraLio.bms;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
    final improveArea activity;
    final String url;
    UrlOverrideClient(improveArea activityInstance, String sUrl){
        this.activity = activityInstance;
        this.url = sUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String requestedUrl) {
        // Always load the fixed URL instead of the requested one
        activity.webView.loadUrl(this.url);
        // Returning true stops the WebView from going on with the requested URL.
        return true;
    }
}
