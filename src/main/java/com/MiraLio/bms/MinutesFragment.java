/*
 * Shows one page of a remaining-time introduction in a WebView, chosen by a page index passed
 * through newInstance and read back in onCreate. onCreateView first checks connectivity. When
 * connected, it configures the web view, paints the two indicator circles so the current page's
 * one is black, and wires the buy button to openBuyScreen; when offline, it only shows a dialog
 * that leads back to MainActivity. Page 0 loads its URL as soon as the view is built, while page 1
 * loads in setUserVisibleHint when it is shown.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

public class MinutesFragment extends android.support.v4.app.Fragment {

    /**
     * Only 0 and 1 have behaviour in onCreateView; any other value leaves both circles white and
     * loads nothing.
     */
    private int page;

    WebView webView;
    ImageView circle1;
    ImageView circle2;
    Button buyButton;

    public static MinutesFragment newInstance(int page) {
        MinutesFragment fragment = new MinutesFragment();
        Bundle args = new Bundle();
        // The "page" key must match the one read back in onCreate.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is no default network.
     */
    private boolean hasInternet(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.remaining_minutes_web, container, false);
        // When offline, none of the view fields are assigned and they stay null, which the
        // visibility check in setUserVisibleHint relies on.
        if(hasInternet()) {
            webView = (WebView) rootView.findViewById(R.id.remainingMinutesWebView);
            webView.setBackgroundColor(Color.parseColor("#4392F1"));
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // Overview mode, a wide viewport and an initial scale of 1 percent together let the
            // page open zoomed out to fit the screen width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setInitialScale(1);

            circle1 = (ImageView) rootView.findViewById(R.id.circle1);
            circle2 = (ImageView) rootView.findViewById(R.id.circle2);
            // These casts require both circle images to use GradientDrawable shapes; painting both
            // white first gives the baseline that the page switch then overrides.
            GradientDrawable circle1Background = (GradientDrawable) circle1.getDrawable();
            GradientDrawable circle2Background = (GradientDrawable) circle2.getDrawable();
            circle1Background.setColor(Color.parseColor("#ffffff"));
            circle2Background.setColor(Color.parseColor("#ffffff"));

            buyButton = (Button) rootView.findViewById(R.id.goToBuyRemainingTimeButton);
            buyButton.setOnClickListener(new BuyButtonListener(this));

            switch (page) {
                case 0:
                    // Only page 0 loads here; page 1 loads in setUserVisibleHint once it becomes visible.
                    webView.loadUrl("https://www.transit-app.example/api/time/timeRemainingIntro1.php");
                    circle1Background.setColor(Color.parseColor("#000000"));
                    circle2Background.setColor(Color.parseColor("#ffffff"));
                    break;
                case 1:
                    circle1Background.setColor(Color.parseColor("#ffffff"));
                    circle2Background.setColor(Color.parseColor("#000000"));
                    // bringToFront moves the button to the end of its parent's child order so it
                    // is drawn above its siblings.
                    buyButton.bringToFront();
                    buyButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.thisServiceNeedsInternet);
            builder.setNegativeButton(R.string.accept, new MainActivityDialogListener(this));
            builder.show();
        }
        // The inflated layout is returned in both branches, so when offline the dialog appears
        // over a layout whose views were never configured.
        return rootView;
    }


    /**
     * Called by BuyButtonListener; starts the buyRemainingTime activity on top of the current one.
     */
    public void openBuyScreen() {
        Intent intent = new Intent(getContext(), buyRemainingTime.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the page stored by newInstance; a fragment created without that arguments bundle
        // would have null arguments here.
        page = getArguments().getInt("page");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The web view only exists when the view was created with a connection
        if (isVisibleToUser && page == 1 && webView != null) {
            webView.loadUrl("https://www.transit-app.example/api/time/timeRemainingIntro2.php");
        }
    }
}
