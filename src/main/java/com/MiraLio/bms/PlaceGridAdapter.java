/*
 * Feeds a grid of recharge points held in the shared places.rechargeSpots list, binding each
 * entry's name, location, address, phone and fax into a recycled cell. getView labels each cell
 * with a letter that getLetter picks by position. It makes the cell taller when a location line is
 * shown and hides the phone and fax icons when those values are empty. The phone text and icon get
 * listeners that receive this adapter and the place, and dialPhone opens the dialer through the
 * context given at construction.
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

public class PlaceGridAdapter extends BaseAdapter {

    private Context context;

    public PlaceGridAdapter(Context context) {
        this.context = context;
    }

    // Get the headers for the GridView
    public String getLetter(int position) {
        // Only positions 0 to 25 map to a letter. Position 26 or beyond throws
        // ArrayIndexOutOfBoundsException, so getView only works for lists of at most 26 places.
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        String letter = letters[position];
        return letter;
    }

    public void dialPhone(String phone) {
        // The tel: scheme makes ACTION_DIAL open the dialer with the number filled in, without
        // placing the call.
        String number = "tel:" + phone;

        Intent callLauncher = new Intent(Intent.ACTION_DIAL);
        callLauncher.setData(Uri.parse(number));
        context.startActivity(callLauncher);
    }

    @Override
    public int getCount() {
        // Count, items and ids all read places.rechargeSpots directly, with no copy held by the
        // adapter.
        return places.rechargeSpots.size();
    }

    @Override
    public Place getItem(int position) {
        return places.rechargeSpots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A cell is inflated only when no recycled cell is offered. A reused cell keeps the
        // visibility, height and listeners set for its previous place, which is why every branch
        // below sets them again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recargas_grid, parent, false);
        }

        // Componentes de la celda
        TextView txtLetter = (TextView) convertView.findViewById(R.id.letraTxt);
        TextView txtName = (TextView) convertView.findViewById(R.id.nombreTxt);
        TextView txtPlace = (TextView) convertView.findViewById(R.id.lugarTxt);
        TextView txtStreet = (TextView) convertView.findViewById(R.id.direccionTxt);
        TextView txtTown = (TextView) convertView.findViewById(R.id.ciudadTxt);
        TextView txtTelephone = (TextView) convertView.findViewById(R.id.telefonoTxt);
        TextView txtFax = (TextView) convertView.findViewById(R.id.faxTxt);
        ImageView imgPhone = (ImageView) convertView.findViewById(R.id.phoneImg);
        ImageView imgFax = (ImageView) convertView.findViewById(R.id.faxImg);

        // PUNTO DE RECARGA
        Place recarga = getItem(position);

        // Comenzamos a rellenar la info del punto de recarga
        // Letra
        txtLetter.setText(getLetter(position));
        SpannableString content = new SpannableString(recarga.getName());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtName.setText(content);
        txtPlace.setText(recarga.getLocation());
        txtStreet.setText(recarga.getStreet()+ ", " + recarga.getStreetNumber());
        txtTown.setText(recarga.getPostalCode() + ", " + recarga.getTown() + ", " + recarga.getProvince());
        txtTelephone.setText(recarga.getPhoneNumber());
        txtFax.setText(recarga.getFax());

        // Adaptar tamaño en función de si se muestra o no el lugar
        float scale = context.getResources().getDisplayMetrics().density;
        // base layout height
        int dpHeightInPx = (int) (75 * scale + 0.5f);
        // layout height with place name
        int dpHeightFillInPx = (int) (80 * scale + 0.5f);
        // si no hay lugar, ocultarlo y ajustar layout
        if (recarga.getLocation().length()==0){
            // no place name
            txtPlace.setVisibility(View.GONE);
            // Heights are converted from dp with rounding. At density 2.0, 75 dp gives
            // (int)(150.5) = 150 px and 80 dp gives 160 px, so a cell that shows a location is 5
            // dp taller.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = dpHeightInPx;
            // set lp
            convertView.setLayoutParams(params);
        } else{
            // we have place name
            txtPlace.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = dpHeightFillInPx;
            // set lp
            convertView.setLayoutParams(params);
        }

        // si no hay fax, ocultarlo
        if (recarga.getFax().length()==0){
            // no icon
            imgFax.setVisibility(View.GONE);
        } else{
            // we have fax
            imgFax.setVisibility(View.VISIBLE);
        }
        // si no hay teléfono, ocultarlo
        if (recarga.getPhoneNumber().length()==0){
            // no icon
            imgPhone.setVisibility(View.GONE);
            // a recycled row keeps no listener of the place it showed before
            txtTelephone.setOnClickListener(null);
        } else{
            // Both the number text and the icon get new listeners bound to this place on every
            // bind, so a reused cell never acts on an earlier place.
            imgPhone.setVisibility(View.VISIBLE);
            // call phone text button listener
            txtTelephone.setOnClickListener(new PhoneTextClickListener2(PlaceGridAdapter.this, recarga));
            // call phone img listener
            imgPhone.setOnClickListener(new RouteClickListener(PlaceGridAdapter.this, recarga));
        }

        return convertView;
    }
}
