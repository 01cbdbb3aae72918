// Stand-in for Google Mobile Ads' banner, which no registry here serves: an empty view group that a
// layout can hold. loadAd shows no ad; it writes the request to logcat (tag AdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * This stub has only the inflation constructor; the library's AdView also has AdView(Context)
     * for creating one in code.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }
}
