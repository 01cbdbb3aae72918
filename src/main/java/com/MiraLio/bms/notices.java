/*
 * Shows the notices web page in a WebView with a progress bar, or, when offline, a dialog saying
 * the service needs internet. A banner ad is loaded unless the remainingTime preference holds the
 * unlock flag 1. In that case the ad view is emptied and the WebView is stretched to fill its
 * parent. The share menu item sends a fixed localized text as a plain-text ACTION_SEND.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class notices extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    private FirebaseAnalytics analytics;

    /**
     * True only with an active network that reports itself connected. A network that is present
     * but still connecting counts as offline.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void shareNotices() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareNotices));
        sendIntent.setType("text/plain");
        // No chooser is built, so the system's default resolution picks the receiving app or asks
        // the user for one.
        startActivity(sendIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);
        setTitle(R.string.notices);

        // Inicializar analytics
        analytics = FirebaseAnalytics.getInstance(this);

        webView = (WebView)findViewById(R.id.noticesWV);

        // Ad configuration
        AdView noticesAd = (AdView)findViewById(R.id.adNotices);
        // Premium state comes from the remainingTime file, not from the map purchase files. Any
        // value other than 1, or no value at all, shows an ad.
        SharedPreferences mapproPrefs = getSharedPreferences("remainingTime", MODE_PRIVATE);
        String result = mapproPrefs.getString("remainingTimeIsUnlocked", null);
        AdRequest adRequest;
        if (result != null) {
            if (result.equals("1")) {
                // Premium user
                noticesAd.removeAllViews();

                // Completar el espacio que deja en la GUI después de eliminar el AdView
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The new MATCH_PARENT params carry no RelativeLayout rules, so they replace any
                // rules the WebView had and it takes the whole parent, including the space the ad
                // used.
                webView.setLayoutParams(layoutParams);
            } else {
                // NOT PURCHASED - Advertisement
                adRequest = new AdRequest.Builder().build();
                noticesAd.loadAd(adRequest);
            }
        } else {
            // No purchase stored - Advertisement
            adRequest = new AdRequest.Builder().build();
            noticesAd.loadAd(adRequest);
        }

        if (isNetworkAvailable()) {
            // The page loads only when online. The wide viewport lets it use its own meta viewport
            // width, and JavaScript is enabled for it.
            webView.loadUrl("https://www.bus-map.example/avisos/.index");
            // UseWideViewPort
            webView.getSettings().setUseWideViewPort(true);
            // Javascript
            webView.getSettings().setJavaScriptEnabled(true);

            // Barra progreso
            progressBar = (ProgressBar)findViewById(R.id.progressBar);
            // progressBar is assigned only on this online path, so it stays null when offline.
            progressBar.setVisibility(View.VISIBLE);
            webView.setWebChromeClient(new NoticeChromeClient(notices.this));
            webView.setWebViewClient(new NoticeWebViewClient(notices.this));
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.thisServiceNeedsInternet);
            // Offline, nothing is loaded, and the dialog's single button is handled by
            // NoticeCloseClickListener.
            builder.setNegativeButton(R.string.accept, new NoticeCloseClickListener(this)).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notices, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item sends the text; other items fall back to the default handling.
        if (id == R.id.actionShare) {
            shareNotices();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
