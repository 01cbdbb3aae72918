/*
 * Feeds a list of offices from the static places.officeSpots into recargas_grid rows, one
 * OfficePoint per position. getView recycles rows, fills their text fields, and resizes each row
 * depending on whether the office has a place line. Rows with a phone get click listeners that
 * call back into dialPhone, which opens the dialer with that number. The context given to the
 * constructor inflates the rows, reads the screen density and starts the dial activity, so it must
 * stay valid while the list is shown.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PlacesAdapter extends BaseAdapter {

	// Variables
	private Context context;

	public PlacesAdapter(
	// Constructor
			Context _context
			) {
		context = _context;
	}
	
	
	// Get the letter index
	public String getLetter(int index) {
		// Maps position 0 to "A" through 25 to "Z", so the index must stay within the 26 entries.
		String[] array = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		return array[index];
	}
	
	public void dialPhone(String phoneNumber) {
	    Intent intent = new Intent(Intent.ACTION_DIAL);
	    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
	    // so no call permission is needed.
	    intent.setData(Uri.parse("tel:" + phoneNumber));
	    context.startActivity(intent);
	}

	@Override
	public int getCount() {
		// The count, items and ids all read the same static list, so it must not change between a
		// count and the getItem calls that follow it.
		return places.officeSpots.size();
	}

	@Override
	public OfficePoint getItem(int pos) {
		return places.officeSpots.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is the office's own id, not its position.
		return getItem(pos).getId();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, so every field and visibility below is set on both
		// branches to clear what the previous office left.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflating with the parent but without attaching gives the root its layout params,
			// which the height changes below rely on.
			convertView = inflater.inflate(R.layout.recargas_grid, parent, false);

		}

		// Find the TextView in the recargas_grid.xml layout
		// with the ID letraTxt
		TextView letterView = (TextView) convertView.findViewById(R.id.letraTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID nombreTxt
		TextView nameView = (TextView) convertView.findViewById(R.id.nombreTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID lugarTxt
		TextView placeView = (TextView) convertView.findViewById(R.id.lugarTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID direccionTxt
		TextView addressView = (TextView) convertView.findViewById(R.id.direccionTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID ciudadTxt
		TextView cityView = (TextView) convertView.findViewById(R.id.ciudadTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID telefonoTxt
		TextView phoneView = (TextView) convertView
				.findViewById(R.id.telefonoTxt);

		// Find the TextView in the recargas_grid.xml layout
		// with the ID faxTxt
		TextView faxView = (TextView) convertView.findViewById(R.id.faxTxt);

		ImageView phoneImage = (ImageView) convertView.findViewById(R.id.phoneImg);

		ImageView faxImage = (ImageView) convertView.findViewById(R.id.faxImg);

		// Create object for the current item
		OfficePoint office = getItem(pos);

		// The letter comes from the position, so row 0 is "A", row 1 is "B", and so on.
		letterView.setText(getLetter(pos));

		SpannableString ss = new SpannableString(office.getName());
		// The underline span covers the whole name, from 0 to its length.
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);

		// Set the underlined name
		nameView.setText(ss);

		// Set the place
		placeView.setText(office.getPlace());

		// Set the address
		addressView.setText(office.getAddress() + ", " + office.getStreetNumber());

		// Set the city line
		cityView.setText(
				(office.getPostalCode() + ", " + office.getCity() + ", " + office.getProvince())
				);

		// Set the phone number
		phoneView.setText(office.getPhone());

		// Set the fax number
		faxView.setText(office.getFax());

		// Resolve 75dp
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 75 dp gives
		// 150.5 and becomes 150, and 80 dp becomes 160.
		int px = (int) (75 * scale + 0.5f); 

		// Resolve 80dp
		int px2 = (int) (80 * scale + 0.5f); 

		// Hide the "Punto" row
		// in case there is no information.
		if (office.getPlace().length() == 0) {
			placeView.setVisibility(View.GONE);

			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.height = px;
			// The changed params are set again so the row is laid out with the new height.
			convertView.setLayoutParams(params);

		} else {
			placeView.setVisibility(View.VISIBLE);

			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.height = px2;
			convertView.setLayoutParams(params);

		}

		// Hide the "Fax" row
		// in case there is no information.
		if (office.getFax().length() == 0) {
			// Only the fax icon is hidden; the fax text view itself keeps its visibility and
			// simply shows the empty string.
			faxImage.setVisibility(View.GONE);
		} else {
			faxImage.setVisibility(View.VISIBLE);
		}

		// Hide the "Teléfono" row
		// in case there is no information.
		if (office.getPhone().length() == 0) {
			phoneImage.setVisibility(View.GONE);
			// A recycled row keeps no listener of the point it showed before
			phoneView.setOnClickListener(null);
		} else {
			// Both the number and the icon get a new listener bound to this office, which replaces
			// any listener left on a recycled row.
			phoneImage.setVisibility(View.VISIBLE);

			// Allow calling the point of sell
			phoneView.setOnClickListener( new PhoneTextClickListener(this, office) );
			phoneImage.setOnClickListener( new PhoneIconClickListener(this, office) );

		}

		// The same view that was passed in or inflated is returned so the list can recycle it
		// later.
		return convertView;
	}
}
