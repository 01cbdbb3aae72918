/*
 * Dialog button listener that keeps the stopFull activity and does nothing in onClick.
 */
package com.MiraLio.bms;

import android.content.DialogInterface;

class StopFullDismissListener implements DialogInterface.OnClickListener {
	final stopFull activity;

	StopFullDismissListener(stopFull activity) { this.activity = activity; }

	public void onClick(DialogInterface dialog, int which) {

	}
}
