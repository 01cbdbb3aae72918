package com.MiraLio.bms;

import android.view.View;

/**
 * Click adapter that dials the phone number of one place.
 */
class RouteClickListener implements View.OnClickListener {
    final PlaceGridAdapter adapter;
    final Place place;
    
    RouteClickListener(final PlaceGridAdapter adapter, final Place place) {
        this.adapter = adapter;
        this.place = place;
    }
    
    public void onClick(final View view) {
        // The number is read when the click happens, not when the listener is built.
        adapter.dialPhone(place.getPhoneNumber());
    }
    
}
