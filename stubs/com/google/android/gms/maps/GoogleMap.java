// Stand-in for Google Maps' map, which no registry here serves: it draws nothing and keeps the
// camera and the markers it was given, so a run can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public CameraUpdate camera;
    public final List<MarkerOptions> markers = new ArrayList<>();

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Returns nothing, unlike Google Maps, whose addMarker returns the Marker it added.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}
