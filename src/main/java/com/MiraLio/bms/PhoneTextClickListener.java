/*
 * Click handler for a row's phone text that, like the icon handler, passes the bound office's
 * phone to the adapter's dialPhone.
 */
package com.MiraLio.bms;

import android.view.View;

class PhoneTextClickListener implements View.OnClickListener {
	final PlacesAdapter adapter;
	final OfficePoint office;

	PhoneTextClickListener(PlacesAdapter adapter, OfficePoint office) {
		this.adapter = adapter;
		this.office = office;
	}

	public void onClick(View v) {
		adapter.dialPhone(office.getPhone());
	}

}
