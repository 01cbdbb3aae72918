/*
 * Animates a panel's height between three stops on vertical swipes and keeps the current stop as a
 * string in positions[0]. Because that array is passed in, the new state after each swipe is also
 * seen by any other holder of the same array. With height 1180, bottom is 1180/1.18 = 1000, middle
 * is 590 and top is 118.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Mueve el panel entre las posiciones "top", "middle" y "bottom"
class NavigatorSlider extends SwipeTouchListener
{
    final places activity;
    final String[] positions;
    final ImageView arrowIcon;
    final RelativeLayout layout;
    final int height;

    NavigatorSlider(places activity, Context context, String[] positions, RelativeLayout layout, int height, ImageView arrowIcon)
    {
        super(context);
        this.activity = activity;
        this.positions =positions;
        this.layout =layout;
        this.height = height;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onSwipeDown()
    {

        // The middle check must come before the top check. After middle turns into bottom, the
        // next if no longer matches. In the reverse order, one swipe from top would run both
        // branches and land at bottom.
        if (positions[0].equals("middle"))
        {
            int targetHeight = height;
            int startHeight = ( height / 2 );

            HeightAnimation anim = new HeightAnimation(layout, (int) (targetHeight / 1.18), startHeight);
            anim.setDuration(750);
            layout.startAnimation(anim);

            arrowIcon.setImageResource(R.drawable.navigator_up);
            positions[0] = "bottom";
        }

        if (positions[0].equals("top"))
        {
            int targetHeight = ( height / 2 );
            int startHeight = ( height / 10 );

            HeightAnimation anim = new HeightAnimation(layout, targetHeight, startHeight);
            anim.setDuration(750);
            layout.startAnimation(anim);
            arrowIcon.setImageResource(R.drawable.navigator_both);
            positions[0] = "middle";
        }
    }


    @Override
    public void onSwipeUp()
    {
        // Same ordering rule as onSwipeDown: testing bottom first would carry one swipe up from
        // bottom all the way to top.
        if (positions[0].equals("middle"))
        {
            int targetHeight = ( height / 10 );
            int startHeight = (height / 2);
            HeightAnimation anim = new HeightAnimation(layout, targetHeight, startHeight);
            anim.setDuration(750);
            layout.startAnimation(anim);

            arrowIcon.setImageResource(R.drawable.navigator_down);
            positions[0] = "top";

        }


        // A swipe up at top matches neither branch and leaves the panel and the icon as they are.
        if (positions[0].equals("bottom"))
        {
            int targetHeight = height / 2;
            int startHeight = (int) ( height / 1.18);

            HeightAnimation anim = new HeightAnimation(layout, targetHeight, startHeight);
            anim.setDuration(750);
            layout.startAnimation(anim);
            arrowIcon.setImageResource(R.drawable.navigator_both);
            positions[0] = "middle";
        }
    }
}
