package com.MiraLio.bms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a tapped row position to the line stored in the caller's parallel name and code lists.
 */
class StopLineClickListener implements AdapterView.OnItemClickListener {

    final stop screen;

    StopLineClickListener(stop callerActivity) {
        this.screen = callerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Open another screen with info about the selected bus
        Intent intent = new Intent(screen, line.class);
        // Save the selected bus line
        StopData.selectedLineName = screen.lineNames.get(position);
        // lineNames and lineCodes must share index order. Both statics are set before
        // startActivity so the opened screen reads this selection.
        StopData.selectedLineCode = screen.lineCodes.get(position);
        screen.startActivity(intent);
    }
}
