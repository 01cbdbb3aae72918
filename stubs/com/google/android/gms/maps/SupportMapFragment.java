// Stand-in for Google Maps' map fragment, which no registry here serves: a blank view, and a
// GoogleMap stand-in handed to each callback at once.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back before returning, even before the fragment has a view, while Google Maps
        // triggers the callback only once the map is ready to be used.
        callback.onMapReady(map);
    }
}
