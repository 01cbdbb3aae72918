/*
 * Displays a remote thank-you page in a WebView, with JavaScript enabled and the page fitted to
 * the screen width.
 */
package com.MiraLio.bms;

import android.os.Bundle;
import android.webkit.WebView;

public class thankYouRemainingTime extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you_remaining_time);

        WebView myWebView = (WebView) findViewById(R.id.thankYouRemainingTimeWV);

        String url = "https://www.transit-data.example/api/time/timeRemainingThankYou.php";
        myWebView.loadUrl(url);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        // Scale 1 is the smallest start value, so together with overview mode the WebView starts
        // zoomed out to the page width.
        myWebView.setInitialScale(1);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
    }
}
