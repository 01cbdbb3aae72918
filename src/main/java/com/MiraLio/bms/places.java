/*
 * Builds the sales and recharge places screen. onCreate sizes a map to half the display and turns
 * each row of StopData.rechargeRows and StopData.officeRows into Place and OfficePoint objects in
 * two static lists. It then attaches list adapters and touch listeners and requests the map
 * asynchronously. When the map is ready, onMapReady centres the camera and adds one lettered
 * marker per row of the same two StopData lists. Both methods read the same arrays and need at
 * least eleven columns in each row.
 */
package com.MiraLio.bms;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing the map and two lists built from StopData.rechargeRows and
 * StopData.officeRows.
 * Both must be set before onCreate runs, since iterating over a null list throws.
 */
public class places extends android.support.v7.app.AppCompatActivity implements OnMapReadyCallback{

    /**
     * These lists are static, so they outlive this activity instance; each onCreate replaces both
     * with new lists rather than appending to the old ones.
     */
    public static List<Place> rechargeSpots;
    public static List<OfficePoint> officeSpots;
    private GoogleMap map;
    //Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics analytics;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // moveCamera jumps to the fixed centre at zoom 10.85 without animation, before any marker
        // is added.
        LatLng centro = new LatLng(40.97014, -5.66365);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centro, 10.85f));

        for (int i=0; i<StopData.rechargeRows.size(); i++){
            // Columns 9 and 10 hold latitude and longitude as text; Double.parseDouble throws
            // NumberFormatException on a non-numeric value, which stops the remaining markers from
            // being added.
            String lat = StopData.rechargeRows.get(i)[9];
            String lng = StopData.rechargeRows.get(i)[10];
            LatLng ltln = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            String charIdentifier = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            String niceName = StopData.rechargeRows.get(i)[0];
            // The marker snippet joins columns 2 and 3 of the row with a comma and a space.
            String address = StopData.rechargeRows.get(i)[2] + ", " + StopData.rechargeRows.get(i)[3];
            // The row index picks one letter as a prefix: row 0 becomes "A. name" and row 2
            // becomes "C. name".
            niceName = String.copyValueOf(charIdentifier.toCharArray(), i, 1) + ". " + niceName;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(ltln);
            markerOptions.title(niceName);
            markerOptions.snippet(address);
            map.addMarker(markerOptions);
        }

        for (int i=0; i<StopData.officeRows.size(); i++){
            String lat = StopData.officeRows.get(i)[9];
            String lng = StopData.officeRows.get(i)[10];
            LatLng ltln = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            String charIdentifier = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            String niceName = StopData.officeRows.get(i)[0];
            String address = StopData.officeRows.get(i)[2] + ", " + StopData.officeRows.get(i)[3];
            // Office letters restart at A because i restarts at 0, so a recharge marker and an
            // office marker can carry the same letter.
            niceName = String.copyValueOf(charIdentifier.toCharArray(), i, 1) + ". " + niceName;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(ltln);
            markerOptions.title(niceName);
            markerOptions.snippet(address);
            map.addMarker(markerOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        setTitle(R.string.sales_recharging_places);

        //Get the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        RelativeLayout mapRL = (RelativeLayout) findViewById(R.id.mapRL);
        SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // This activity implements OnMapReadyCallback; its onMapReady method stores the map and
        // adds the markers.
        mf.getMapAsync(places.this);

        //Make the map cover half the screen.
        ViewGroup.LayoutParams layoutParams = mf.getView().getLayoutParams();
        // getSize reports the display size in pixels; this full height feeds both the map height
        // and the slider.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // The map gets half the display height in pixels, e.g. 1920 → 960. The params object taken
        // from mf.getView() is then assigned to mapRL.
        layoutParams.height = height / 2;
        mapRL.setLayoutParams(layoutParams);

        //Populate the list of places.
        rechargeSpots = new ArrayList<>();
        officeSpots = new ArrayList<>();
        // Columns 0 to 10 are passed in order, so every row needs at least eleven entries or the
        // access throws ArrayIndexOutOfBoundsException.
        for (String[] shop : StopData.rechargeRows){
            Place spot = new Place(shop[0], shop[1], shop[2], shop[3], shop[4], shop[5], shop[6], shop[7], shop[8], shop[9], shop[10]);
            rechargeSpots.add(spot);
        }
        for (String[] office : StopData.officeRows){
            OfficePoint spot = new OfficePoint(office[0], office[1], office[2], office[3], office[4], office[5], office[6], office[7], office[8], office[9], office[10]);
            officeSpots.add(spot);
        }
        ListView recargasListView = findViewById(R.id.recargasList);
        PlaceGridAdapter placesAdapter = new PlaceGridAdapter(this);
        recargasListView.setAdapter(placesAdapter);
        ListView oficinasListView = findViewById(R.id.oficinasList);
        PlacesAdapter officePointAdapter = new PlacesAdapter(this);
        oficinasListView.setAdapter(officePointAdapter);

        recargasListView.setFocusable(false);
        oficinasListView.setFocusable(false);
        recargasListView.setOnTouchListener(new PlacesTouchListener(this));
        oficinasListView.setOnTouchListener(new PlacesTouchListener2(this));

        ImageView alternator = findViewById(R.id.alternator);
        String[] middle = {"middle"};
        // The slider receives the full display height, not the halved map height, together with
        // mapRL, the handle image and a one-element array holding "middle".
        alternator.setOnTouchListener(new NavigatorSlider(this, this, middle, mapRL, height, alternator));
    }

}
