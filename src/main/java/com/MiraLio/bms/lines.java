/*
 * Builds the list of bus lines. A fixed array of codes is turned into display names once in
 * onCreate, and each name is shown as one text row. Codes and names stay in the same order, and
 * taps are handed to LineItemClickListener with this activity.
 */
package com.MiraLio.bms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the urban lines, 001 to 014, and then the regional lines. A tap goes through
 * LineItemClickListener, which stores the line in StopData and opens the line screen.
 */
public class lines extends AppCompatActivity {

    FirebaseAnalytics analytics;

    // Urban lines are keyed by their three-digit code; regional lines by their own name, which is
    // the key line.buildRouteDescription knows them by.
    String[] lineCodes = {"001", "002", "003", "004", "005", "006", "007", "008", "009", "010",
            "011", "012", "013", "014",
            "Calzada - Salamanca",
            "Estadio Helmántico - Salamanca",
            "Aldearrubia - Salamanca",
            "Santiz - Salamanca",
            "Aldearrubia - Villares de la Reina",
            "La Granja - Villares de la Reina",
            "Aldehuela de los Guzmanes - Villares de la Reina",
            "Carbajosa de la Armuña - Centro de Salud Garrido Norte",
            "Gudino - Centro de Salud Garrido Norte",
            "Urb. Las Cecilias - Centro de Salud Garrido Norte",
            "Carrascal - Centro de Salud Garrido Norte"};

    // Same order as lineCodes, so one position picks the same line in both
    List<String> lineNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines);
        setTitle(R.string.lines);

        analytics = FirebaseAnalytics.getInstance(this);

        // describeLineCode names the urban lines; a regional line is shown by its code, its name
        for (String code : lineCodes) {
            // Called once per code, 25 times in all: 14 urban codes and 11 regional names.
            String name = StopData.describeLineCode(code);
            lineNames.add(name != null ? name : code);
        }

        ListView linesList = (ListView) findViewById(R.id.linesList);
        // The adapter shows lineNames as it stands at this point. Entries appended later would not
        // appear without notifying the adapter.
        linesList.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_textview, lineNames));
        // The listener gets the activity itself, from which it can reach lineCodes and lineNames
        // by the tapped position.
        linesList.setOnItemClickListener(new LineItemClickListener(this));
    }
}
