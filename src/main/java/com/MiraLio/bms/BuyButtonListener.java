/*
 * Turns a click on its view into a call to the held MinutesFragment's openBuyScreen.
 */
package com.MiraLio.bms;

import android.view.View;

class BuyButtonListener implements View.OnClickListener {

    final MinutesFragment fragment;

    BuyButtonListener(MinutesFragment callerFragment) {
        this.fragment = callerFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openBuyScreen();
    }
}
