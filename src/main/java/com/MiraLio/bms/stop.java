/*
 * Lists the lines that serve the selected stop. onCreate reads the stop name and code from
 * StopData and logs the view to Firebase Analytics. It then tests the code against each of the
 * fourteen per-line code arrays, filling two parallel lists: readable names for display and
 * three-digit codes. A click listener built with this activity handles taps on the list.
 */
package com.MiraLio.bms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

public class stop extends android.support.v7.app.AppCompatActivity {

    String stopCode;
    /**
     * lineNames and lineCodes are parallel, so index i in both refers to the same line. They are
     * instance fields, so each new activity starts with both lists empty.
     */
    ArrayList<String> lineNames = new ArrayList<>();
    ArrayList<String> lineCodes = new ArrayList<>();
    ListView linesList;
    //Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
        setTitle(StopData.selectedStopName);

        //Get the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        //Log the viewed stop as an event.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Parada: " + StopData.selectedStopName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // stopCode holds the raw selected code, and the membership tests below compare against
        // this value.
        stopCode = StopData.selectedStopCode;
        linesList = (ListView) findViewById(R.id.linesOnThisStopList);
        if (Arrays.asList(StopData.line1Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("001")); lineCodes.add("001");}
        if (Arrays.asList(StopData.line2Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("002")); lineCodes.add("002");}
        if (Arrays.asList(StopData.line3Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("003")); lineCodes.add("003");}
        if (Arrays.asList(StopData.line4Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("004")); lineCodes.add("004");}
        if (Arrays.asList(StopData.line5Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("005")); lineCodes.add("005");}
        if (Arrays.asList(StopData.line6Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("006")); lineCodes.add("006");}
        if (Arrays.asList(StopData.line7Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("007")); lineCodes.add("007");}
        if (Arrays.asList(StopData.line8Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("008")); lineCodes.add("008");}
        if (Arrays.asList(StopData.line9Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("009")); lineCodes.add("009");}
        if (Arrays.asList(StopData.line10Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("010")); lineCodes.add("010");}
        if (Arrays.asList(StopData.line11Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("011")); lineCodes.add("011");}
        if (Arrays.asList(StopData.line12Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("012")); lineCodes.add("012");}
        if (Arrays.asList(StopData.line13Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("013")); lineCodes.add("013");}
        if (Arrays.asList(StopData.line14Codes).contains(stopCode)){lineNames.add(StopData.describeLineCode("014")); lineCodes.add("014");}

        // The adapter shows only lineNames, with each row inflated from custom_textview; a stop
        // found in no line gives an empty list.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,R.layout.custom_textview, lineNames);
        linesList.setAdapter(myAdapter);
        linesList.setOnItemClickListener(new StopLineClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu means no items appear; onOptionsItemSelected
        // likewise reports every item as handled and does nothing.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
