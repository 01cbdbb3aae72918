package com.MiraLio.bms;

import android.view.View;

// Opens the dialer with the phone number of a place
class PhoneTextClickListener2 implements View.OnClickListener {
    final PlaceGridAdapter target;
    /**
     * getPhoneNumber() is read at click time, so the number dialled is whatever item holds then.
     */
    final Place item;

    PhoneTextClickListener2(PlaceGridAdapter target, Place item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick (View v) {
        // Open the phone's dialer
        target.dialPhone(item.getPhoneNumber());
    }
}
