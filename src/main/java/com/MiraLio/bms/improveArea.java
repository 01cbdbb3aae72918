/*
 * Shows a feedback web form for the stop area last selected in the app, or a dialog when there is
 * no network connection. onCreate logs a Firebase Analytics event naming
 * StopData.selectedStopName. It then builds the form's query from the current date and time, a
 * UUID from the "remainingTime" preferences, the OS level, device, app version and stop name. The
 * query is percent-encoded through URI and loaded in a WebView with caching off. The options menu
 * adds a share action that sends a fixed string to other apps.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Allow users to send feedback about public transport in selected area
public class improveArea extends AppCompatActivity {

    private FirebaseAnalytics analytics;

    WebView webView;
    ProgressBar progressBar;    // Page loading indicator

    // Check whether there is network connectivity
    private boolean isNetworkAvailable() {

        // Get information about current available connections
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network, which the next line treats as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Check if there is connection
        return netInfo != null && netInfo.isConnected();
    }

    // Method to allow users to share the improve-area text
    public void shareText() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("*/*");
        // Only the improveAreaShareTxt string is attached; no stop or form data goes with it.
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.improveAreaShareTxt));
        startActivity(i);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_area);
        setTitle(R.string.mejorar_esta_zona);

        // Obtain the Firebase Analytics instance
        analytics = FirebaseAnalytics.getInstance(this);

        // Pass the name of the visited area to Firebase Analytics
        Bundle analyticsBundle = new Bundle();
        // The name comes from a static field, so it reflects whichever stop was selected last, for
        // example through StopClickListener.
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Zona: " + StopData.selectedStopName);
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");

        // Log the corresponding event
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        // Check network connectivity
        if (isNetworkAvailable()) {
            webView = findViewById(R.id.improveAreaWV);

            // Generate data for current date
            Date date = new Date();
            // The Spanish locale fixes day/month/year order and digits regardless of device
            // settings, while the time below follows the device locale in 24-hour form.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("es","ES"));
            String formattedDate = dateFormat.format(date);

            // Generate data for current time
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String formattedHour = hourFormat.format(date);

            // Get app UUID
            SharedPreferences pref = getSharedPreferences("remainingTime", Context.MODE_PRIVATE);
            // With no stored value, string concatenation puts the word null into the query.
            String uuid = pref.getString("UUID", null);

            // Get OS data
            int osVersion = android.os.Build.VERSION.SDK_INT;
            // Reports the API level, so SDK_INT 28 gives "Android 28" rather than a release name.
            String osVersionName = "Android " + osVersion;

            // Get device manufacturer and model
            String deviceManu = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

            // Set app version.
            // Please remember to update this!! D:
            String version = "2.5.3 (vc. 43)";

            // Selected stop
            String stop = StopData.selectedStopName;

            // Build the URL
            String urlString = "https://www.busfeedback.example/mejorarzona/form.php" +
                    "?date=" + formattedDate +
                    "&hour=" + formattedHour +
                    "&uuid=" + uuid +
                    "&os=" + osVersionName +
                    "&device=" + deviceManu +
                    "&version=" + version +
                    "&stop=" + stop +
                    "&row=" + 1;

            // Obtain an URI from the URL in order to use it in the WebView
            URL url = null;
            URI uri = null;

            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (url != null) {
                try {
                    // The multi-argument URI constructor quotes characters not legal in each
                    // component, and toASCIIString also percent-encodes non-ASCII ones as UTF-8.
                    // For example, a device "Google Pixel" becomes Google%20Pixel and an "á" in a
                    // stop name becomes %C3%A1.
                    uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                            url.getPath(), url.getQuery(), url.getRef());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            // If either parse step failed, uri stays null and the unencoded string is loaded as
            // built.
            if (uri != null) {
                urlString = uri.toASCIIString();
            }

            webView.setWebChromeClient(new WebChromeClient());

            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            // Disabling the cache and clearing it makes each visit fetch the form again with the
            // new query.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webView.clearCache(true);

            webView.loadUrl(urlString);

            // The client is given the same encoded string that was just loaded.
            webView.setWebViewClient(new UrlOverrideClient(this, urlString));

            progressBar = findViewById(R.id.progressBar);
            // The bar is shown before any progress arrives, and progressBar is assigned before the
            // client that receives this activity is created.
            progressBar.setVisibility(View.VISIBLE);

            // Replaces the WebChromeClient set before loading.
            webView.setWebChromeClient(new ProgressChromeClient(this));
        } else {
            // Notify user that there is no internet connectivity
            AlertDialog.Builder notConnected = new AlertDialog.Builder(this);
            notConnected.setTitle(R.string.thisServiceNeedsInternet);
            // The dialog's only button gets a FinishOnClickListener holding this activity. On this
            // path the WebView is never set up, so webView and progressBar stay null.
            notConnected.setNegativeButton(R.string.accept, new FinishOnClickListener(this));
            notConnected.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The share item is consumed here, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.actionShare:
                shareText();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
