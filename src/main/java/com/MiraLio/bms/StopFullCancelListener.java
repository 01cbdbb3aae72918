/*
 * Dialog button listener that keeps the stopFull activity but takes no action when clicked.
 */
package com.MiraLio.bms;

import android.content.DialogInterface;

class StopFullCancelListener implements DialogInterface.OnClickListener {
	final stopFull activity;

	StopFullCancelListener(stopFull activity) { this.activity = activity; }

	public void onClick(DialogInterface dialog, int which) {


	}
}
