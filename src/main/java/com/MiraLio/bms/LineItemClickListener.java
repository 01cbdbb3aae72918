/*
 * Handles a tap in the lines list: stores the tapped line's name and code in StopData, opens the
 * line screen, and logs a select-content analytics event naming the line.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;

import static com.MiraLio.bms.StopData.selectedLineCode;
import static com.MiraLio.bms.StopData.selectedLineName;

class LineItemClickListener implements AdapterView.OnItemClickListener {

    final lines linesActivity;

    LineItemClickListener(lines linesInstance){
        this.linesActivity = linesInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent i = new Intent(linesActivity, line.class);

        // The same position indexes lineNames and lineCodes, so both must list lines in the order
        // the list shows them.
        selectedLineName = linesActivity.lineNames.get(position);

        selectedLineCode = linesActivity.lineCodes[position];

        // The shared fields are set before this call so the line screen can read them.
        linesActivity.startActivity(i);

        linesActivity.analytics = FirebaseAnalytics.getInstance(linesActivity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Línea pulsada: " + selectedLineName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        linesActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
