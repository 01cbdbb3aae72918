package com.MiraLio.bms;

import android.content.Intent;
import android.view.View;

// Opens the info screen of a stop from the stops list
class StopClickListener implements View.OnClickListener {
    /**
     * Indexes adapter.stops; an out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    final int position; // Position of the clicked view inside the list
    final StopListAdapter2 adapter;

    // Constructor
    StopClickListener(StopListAdapter2 target, int position) {
        this.adapter = target;
        this.position = position;
    }

    @Override
    public void onClick (View v) {
        // Store the code of the clicked stop as well as its name
        StopData.selectedStopCode = adapter.stops[position];
        // The name is looked up from the code on every click, not cached in the row.
        StopData.selectedStopName = StopData.lookupStopName(adapter.stops[position]);

        // Show the info screen for that particular stop
        Intent intent = new Intent(adapter.context, stopFull.class);
        adapter.context.startActivity(intent);
    }
}
