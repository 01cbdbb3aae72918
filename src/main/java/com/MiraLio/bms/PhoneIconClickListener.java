/*
 * Click handler for a row's phone icon that keeps the row's adapter and office and dials that
 * office's phone through the adapter.
 */
package com.MiraLio.bms;

import android.view.View;

class PhoneIconClickListener implements View.OnClickListener {
	final PlacesAdapter adapter;
	final OfficePoint office;

	PhoneIconClickListener(PlacesAdapter adapter, OfficePoint office) {
		this.adapter = adapter;
		this.office = office;
	}

	public void onClick(View v) {
		adapter.dialPhone(office.getPhone());
	}

}
