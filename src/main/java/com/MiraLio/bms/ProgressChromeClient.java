/*
 * Feeds WebView load progress into the improveArea progress bar and hides the bar once the page is
 * fully loaded.
 */
package com.MiraLio.bms;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final improveArea activity;
    ProgressChromeClient(improveArea activityInstance){
        this.activity = activityInstance;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The 0 to 100 progress is multiplied by 100, so 42 sets 4200.
        activity.progressBar.setProgress(progress*100);
        if(progress == 100){
            activity.progressBar.setVisibility(View.GONE); //Make the bar disappear after URL is loaded
        }
    }
}
