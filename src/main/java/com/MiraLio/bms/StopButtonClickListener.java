/*
 * Click handler for a stop button in a StopListAdapter2 list. On click it reads the stop code at
 * its index from the adapter's stops array and stores that code and its name in StopData. It then
 * starts the stopFull activity from the adapter's context.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.view.View;

class StopButtonClickListener implements View.OnClickListener {

    int stopIndex;
    final StopListAdapter2 adapter;

    StopButtonClickListener(StopListAdapter2 adapter, int stopIndex) {
        this.adapter = adapter;
        this.stopIndex = stopIndex;
    }

    public void onClick(View v) {
        // Assign the right stop code
        StopData.selectedStopCode = adapter.stops[stopIndex];
        // The name is looked up from the code just stored, so it is null when the code is not in
        // the stop name map.
        StopData.selectedStopName = StopData.lookupStopName(StopData.selectedStopCode);

        // an Intent is an abstract description of an operation to be performed
        Intent myIntent = new Intent(adapter.context, stopFull.class);

        // The static selection is written before the activity starts.
        adapter.context.startActivity(myIntent);
    }
}
