package com.MiraLio.bms;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import static com.MiraLio.bms.StopData.selectedLineName;

/**
 * Shows the timetables for StopData.selectedLineName as pages in a ViewPager.
 */
public class timetables extends android.support.v7.app.AppCompatActivity {
    private FirebaseAnalytics analytics;

   private class TimetablePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TimetablePagerAdapter(android.support.v4.app.FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int i) {
            // Page index 0 or 1 goes straight to TimetableFragment.newInstance.
            return TimetableFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            // Returns 2, so the only page indexes are 0 and 1.
            return 2; // Number of pages
        }

    }

    private ViewPager pager;

    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetables);

        setTitle(selectedLineName);

        analytics = FirebaseAnalytics.getInstance(this);


        pager = (ViewPager) findViewById(R.id.pager);
        TimetablePagerAdapter adapter = new TimetablePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

    }
}
