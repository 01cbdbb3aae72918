package com.MiraLio.bms;

import android.view.View;

class PhoneIconClickListener implements View.OnClickListener {
	final PlacesAdapter adapter;
	final OfficePoint task;

	PhoneIconClickListener(PlacesAdapter adapter, OfficePoint task) {
		this.adapter = adapter;
		this.task = task;
	}

	public void onClick(View v) {
		adapter.dialPhone(task.getPhone());
	}

}
