package com.MiraLio.bms;

import android.view.View;

/**
 * Click handler that dials the phone number of one place.
 */
class RouteClickListener implements View.OnClickListener {
    final PlaceGridAdapter handler;
    final Place body;
    
    RouteClickListener(final PlaceGridAdapter handler, final Place body) {
        this.handler = handler;
        this.body = body;
    }
    
    public void onClick(final View view) {
        // The number is read when the click happens, not when the listener is built.
        handler.dialPhone(body.getPhoneNumber());
    }
    
}
