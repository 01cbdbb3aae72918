package com.MiraLio.bms;

import android.view.View;

class PhoneTextClickListener implements View.OnClickListener {
	final PlacesAdapter adapter;
	final OfficePoint task;

	PhoneTextClickListener(PlacesAdapter adapter, OfficePoint task) {
		this.adapter = adapter;
		this.task = task;
	}

	public void onClick(View v) {
		adapter.dialPhone(task.getPhone());
	}

}
