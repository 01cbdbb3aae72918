/*
 * Mirrors a WebView's load progress on the notices activity's progress bar, and hides the bar once
 * progress reaches 100.
 */
package com.MiraLio.bms;

import android.view.View;
import android.webkit.WebView;

class NoticeChromeClient extends  android.webkit.WebChromeClient
{
    final notices activity;

    NoticeChromeClient(notices activity)
    {
        this.activity = activity;
    }

    // On the loading progress
    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        // Input is 0 to 100, scaled by 100, so 42 becomes 4200.
        activity.progressBar.setProgress(progress*100);
        if (progress == 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
