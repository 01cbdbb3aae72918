/*
 * Item click handler for a stopFull list. It stores the line name and code at the clicked position
 * in StopData, then opens the line activity.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StopListItemClickListener implements AdapterView.OnItemClickListener {
	final stopFull activity;

	StopListItemClickListener(stopFull activity) { this.activity = activity; }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent toLine = new Intent(activity, line.class);
        // The selection is stored before startActivity so the new screen finds it set.
        StopData.selectedLineName = activity.lineNames.get(position);
        StopData.selectedLineCode = activity.lineCodes.get(position);
        activity.startActivity(toLine);
		
	}
}
