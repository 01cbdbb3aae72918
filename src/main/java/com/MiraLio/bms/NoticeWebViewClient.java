/*
 * Hands links ending in .pdf, .doc or .docx to another app through an ACTION_VIEW intent, and lets
 * the WebView load every other URL.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient
{
    final  notices activity;

    NoticeWebViewClient(notices activity)
    {
        this.activity = activity;
    }

    // Open pdf, doc and docx in a system app
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {

        // The suffix test is case-sensitive and checks the end of the whole URL, so "A.PDF" or
        // "a.pdf?x=1" stays in the WebView.
        if(url.endsWith(".pdf"))
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true stops the WebView from loading the URL itself.
            return(true);
        }
        else if(url.endsWith(".doc"))
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return(true);
        }
        else if(url.endsWith(".docx"))
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return(true);
        }
        else
        {
            // No action
            return(false);
        }
    }
}
