/*
 * Shows a two-page swiper of MinutesFragment pages for positions 0 and 1. Back steps to the
 * previous page before leaving the screen, and purchase taps are handed on to a buyRemainingTime
 * instance.
 */
package com.MiraLio.bms;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public class remainingMinutesPager extends android.support.v7.app.AppCompatActivity {

    /**
     * getItem gives a MinutesFragment for positions 0 and 1 and null for any other position. getCount returns
     * 2, matching those two positions.
     */
    private class MinutesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

        public MinutesPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int i) {
            MinutesFragment fragment = null;
            if (i == 0) fragment = MinutesFragment.newInstance(i);
            if (i == 1) fragment = MinutesFragment.newInstance(i);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private ViewPager pager;
    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        // On page 0, back finishes the activity as usual; on page 1, it moves to page 0 and stays
        // on this screen.
        if (pager.getCurrentItem() == 0) super.onBackPressed();
        else pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remaining_minutes_pager);
        setTitle(R.string.timeRemaining);

        //Get the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        pager = findViewById(R.id.remainingMinutesPager);
        // The support fragment manager lets the FragmentPagerAdapter create the page fragments and
        // keep them attached.
        MinutesPagerAdapter adapter = new MinutesPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    public void purchaseRemainingTime(View src){

        // A new buyRemainingTime is created with new on each call and receives the tapped view;
        // nothing else is set on it here.
        buyRemainingTime purchase = new buyRemainingTime();
        purchase.purchaseRemainingTime(src);
    }

}
