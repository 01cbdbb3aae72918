package com.MiraLio.bms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import static com.MiraLio.bms.StopData.*;

/**
 * Shows the stops of the line chosen earlier. The choice is read from the static fields in
 * StopData, not from the Intent.
 */
public class stops extends android.support.v7.app.AppCompatActivity {
    private FirebaseAnalytics analytics;

    //Variable that will hold all the stops for a given line
    public static String[] stopCodes = new String[1];

    //Variable that will hold the icons for a given line
    public static int[] stopIcons = {
        R.drawable.star_filled_white};

    //The current context
    Context context;

    //Stop Names List View
    ListView stopListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stops);

        setTitle(R.string.stops);

        analytics = FirebaseAnalytics.getInstance(this);

        stopListView = (ListView) findViewById(R.id.stopsList);

        //Show the selected line and pick its stops
        TextView tv = (TextView) findViewById(R.id.lineNameTxt);
        // The title view may be missing from the layout. In that case only the line name is
        // skipped.
        if(tv != null) {
            tv.setText(selectedLineName);
        }
        // A null line code means no line was chosen. The event is logged, the task is reset to
        // MainActivity and the line list is reopened. stopCodes keeps whatever it last held.
        if(selectedLineCode != null) {
            // Each code from "001" to "014" picks that line's stop array. An unknown code leaves
            // stopCodes unchanged. Codes "002" and "003" get copies; the others share the StopData
            // array itself.
            if (selectedLineCode.equals("001")) {
                stopCodes = line1Codes;
            } if (selectedLineCode.equals("002")) {
                stopCodes = line2Codes.clone();
            } if (selectedLineCode.equals("003")) {
                stopCodes = line3Codes.clone();
            } if (selectedLineCode.equals("004")) {
                stopCodes = line4Codes;
            } if (selectedLineCode.equals("005")) {
                stopCodes = line5Codes;
            } if (selectedLineCode.equals("006")) {
                stopCodes = line6Codes;
            } if (selectedLineCode.equals("007")) {
                stopCodes = line7Codes;
            } if (selectedLineCode.equals("008")) {
                stopCodes = line8Codes;
            } if (selectedLineCode.equals("009")) {
                stopCodes = line9Codes;
            } if (selectedLineCode.equals("010")) {
                stopCodes = line10Codes;
            } if (selectedLineCode.equals("011")) {
                stopCodes = line11Codes;
            } if (selectedLineCode.equals("012")) {
                stopCodes = line12Codes;
            } if (selectedLineCode.equals("013")) {
                stopCodes = line13Codes;
            } if (selectedLineCode.equals("014")) {
                stopCodes = line14Codes;
            }
        }else{
            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug: #0050");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            Intent mainHome = new Intent(this, MainActivity.class);
            // Clearing the task makes MainActivity its root, so the lines screen opened below sits
            // directly on top of it.
            mainHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Intent linesActivity = new Intent(this, lines.class);
            startActivity(mainHome);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgBugLines), Toast.LENGTH_SHORT).show();

            startActivity(linesActivity);
        }

        context = stops.this;

        //Load the stop names into the ListView
        stopListView = (ListView) findViewById(R.id.stopsList);
        // Built from stopCodes after the selection, so the list shows the chosen line or the
        // previous contents.
        StopListAdapter2 adapter = new StopListAdapter2(this, stopCodes);
        stopListView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added. Returning true only reports the menu as handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
