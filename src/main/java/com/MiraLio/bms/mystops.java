/*
 * Lists the user's saved stops by name. The stops are stored as codes in the myStops preference
 * set and turned into names through StopData.lookupStopName. When the set is missing or empty, the
 * list is hidden and the empty-state scroll view is shown instead. Taps go to
 * SavedStopClickListener along with the parallel name and code lists.
 */
package com.MiraLio.bms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class mystops extends AppCompatActivity {

    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystops);
        setTitle(R.string.myStops);

        // Paradas guardadas
        SharedPreferences mySavedStops = getSharedPreferences("myStops", MODE_PRIVATE);
        Set<String> myStops = mySavedStops.getStringSet("myStops", null);
        ArrayList<String> myCodeStops = new ArrayList<>();
        ArrayList<String> myNameStops = new ArrayList<>();

        // Both views are null-checked before use, so a layout missing either one still opens.
        ListView stopList = (ListView) findViewById(R.id.myStopsList);
        ScrollView scrollEmpty = (ScrollView) findViewById(R.id.scrollMyStops);

        // Rellenar los arrays
        if ((myStops != null) && (!myStops.isEmpty())) {
            // Preference string sets have no defined order, so the list order can differ between
            // visits. Names are built from the codes in the same order, so index i is the same
            // stop in both lists.
            Iterator it = myStops.iterator();
            while (it.hasNext()) {
                myCodeStops.add(it.next().toString());
            }
            // Obtener los nombres de las paradas a partir de los códigos
            for (String code : myCodeStops) {
                myNameStops.add(StopData.lookupStopName(code));
            }

            // Crear el ArrayAdapter
            ArrayAdapter<String> stopArrayAdapter = new ArrayAdapter<String>(this, R.layout.custom_textview, myNameStops);

            // Listview
            if (stopList != null) {
                stopList.setAdapter(stopArrayAdapter);
                stopList.setVisibility(View.VISIBLE);
            }
            // Scrollview
            if (scrollEmpty != null) {
                scrollEmpty.setVisibility(View.GONE);
            }

            // Evento onclicklistener
            if (stopList != null) {
                // Both lists are passed so that a tapped position can be mapped back to its stop
                // code.
                stopList.setOnItemClickListener(new SavedStopClickListener(mystops.this, myNameStops, myCodeStops));
            }
        } else {
            // Array empty


            // Listview
            if (stopList != null) {
                stopList.setVisibility(View.GONE);
            }
            // Scrollview
            if (scrollEmpty != null) {
                scrollEmpty.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, and item selection reports the item as handled without doing
        // anything.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

}
