/*
 * Shows, for the selected stop, the lines serving it and one remaining-time value per line in two
 * lists, one per direction. onCreate resets the shared static lists and finds the lines by testing
 * the stop code against each line's code array. It then branches on an unlock flag in shared
 * preferences: when unlocked and online, it starts one TimeRemainingLoader per line and direction;
 * otherwise it fills every time with "?" and builds the lists at once. populateLists joins the
 * names and times into each list's adapter and sizes both lists to their content. checkAllLoaded
 * calls it only once both time lists are as long as lineCodes.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class stopFull extends android.support.v7.app.AppCompatActivity implements TimeRemainingLoader.TimeRemainingCallback {

    String stopCode;
    String stopName;
    /**
     * These lists are static, so they are visible to other classes and survive between instances;
     * onCreate must clear them before refilling, or a new stop would keep the previous stop's
     * lines and times.
     */
    static ArrayList<String> lineNames = new ArrayList<>();
    static ArrayList<String> lineCodes = new ArrayList<>();
    public static ArrayList<String> oneWayTimes = new ArrayList<>();
    ListView oneWayList;
    public static ArrayList<String> returnTimes = new ArrayList<>();
    ListView returnList;
    //Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics analytics;

    /**
     * Sums the measured height of every adapter row plus one divider between each pair of rows,
     * then sets that total as the list height so every row is laid out. For example, three 100px
     * rows with a 2px divider give 300 + 2 × 2 = 304.
     */
    public static void fitListViewHeight(ListView list) {
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View listItem = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, and only the first pass sets
            // layout params on it.
            listItem = listAdapter.getView(i, listItem, list);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Returns true only when an active network exists and reports that it is connected; a null
     * NetworkInfo gives false.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()){
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Each goTo method opens one screen with an explicit Intent; the View parameter fits the
     * public void method(View) form used by layout onClick handlers.
     */
    public void goToImproveArea(View src){
        Intent intent = new Intent(this, improveArea.class);
        startActivity(intent);
    }

    public void goToTimeRemaining(View src){
        Intent intent = new Intent(this, remainingMinutesPager.class);
        startActivity(intent);
    }

    public void goToTimetables(View src){
        Intent intent = new Intent(this, lines.class);
        startActivity(intent);
    }

    public void populateLists(){

        //Populate the first list.
        ArrayList<String> currentArray = new ArrayList<>();
        // Each adapter receives one array holding every line name followed by the times, so n
        // lines give 2n entries. For example, names ["L1","L2"] and times ["5","?"] become
        // ["L1","L2","5","?"]; the third argument is 1 for the first list and 2 for the second.
        currentArray.addAll(lineNames);
        currentArray.addAll(oneWayTimes);
        String[] arrayStrings = currentArray.toArray(new String[0]);

        StopListAdapter myAdapter = new StopListAdapter(this, arrayStrings, 1);

        oneWayList.setAdapter(myAdapter);

        //Populate the second list.
        currentArray = new ArrayList<>();
        currentArray.addAll(lineNames);
        currentArray.addAll(returnTimes);
        arrayStrings = currentArray.toArray(new String[0]);

        myAdapter = new StopListAdapter(this, arrayStrings, 2);

        returnList.setAdapter(myAdapter);
        oneWayList.setOnTouchListener(new OneWayTouchListener(this));
        returnList.setOnTouchListener(new ReturnTouchListener(this));
        //Fit the two lists into the screen.
        fitListViewHeight(oneWayList);
        // Both lists are sized after their adapters are set, because fitListViewHeight returns
        // without changing anything when a list has no adapter.
        fitListViewHeight(returnList);
    }

    public void onRefresh(){

    }

    /**
     * Builds the lists only when both time lists hold exactly as many entries as lineCodes. With 3
     * lines, 3 one-way times and 2 return times do nothing, and the third return time triggers
     * populateLists. With no lines, the sizes 0, 0 and 0 match, so the lists are built at once.
     */
    public void checkAllLoaded(){
        if (lineCodes.size() == oneWayTimes.size()){
            if (lineCodes.size() == returnTimes.size()){
                populateLists();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_full);
        setTitle(StopData.selectedStopName);

        // The static lists are cleared before the line tests so that all four start empty for this
        // stop; otherwise entries from the previous stop would stay and be counted in
        // checkAllLoaded's size comparisons.
        oneWayTimes.clear(); returnTimes.clear(); lineNames.clear();
        lineCodes.clear(); oneWayTimes.clear(); returnTimes.clear();

        //Get the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        //Log the viewed stop as an event.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Parada: " + StopData.selectedStopName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        stopCode = StopData.selectedStopCode;
        stopName = StopData.selectedStopName;
        oneWayList = (ListView) findViewById(R.id.linesOnThisStopListOneWay);
        returnList = (ListView) findViewById(R.id.linesOnThisStopListReturn);
        // The lines are tested from 001 to 014, so lineNames and lineCodes stay parallel and
        // ordered by line number.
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

        Button goTimetablesButton = findViewById(R.id.goTimetablesButton);
        TextView goEarlyLabel = findViewById(R.id.goEarlyLabel);
        Button unlockRemainingMinutesButton = findViewById(R.id.unlockRemainingMinutesButton);

        SharedPreferences preferences = getSharedPreferences("remainingTime", MODE_PRIVATE);
        // Only the exact string "1" unlocks live times. A missing key (null) or any other value
        // hides the timetable button and label, shows the unlock button and fills both lists with
        // "?".
        String unlockStatus = preferences.getString("remainingTimeIsUnlocked", null);
        //If the status is not null.
        if (unlockStatus != null){
            //If he/she is subscribed.
            if (unlockStatus.equals("1")){
                goTimetablesButton.setVisibility(View.VISIBLE);
                goEarlyLabel.setVisibility(View.VISIBLE);
                unlockRemainingMinutesButton.setVisibility(View.GONE);

                boolean internetAvailable = isNetworkAvailable();
                if (internetAvailable){
                    Date currentDate = new Date();
                    // The hour and date are formatted with Locale.ENGLISH so the digits stay ASCII
                    // whatever the device locale; both use the device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    String currentHour = sdf.format(currentDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    String currentDay = sdf2.format(currentDate);
                    // k is the direction, 1 then 2, and each pass requests every line, so 3 lines
                    // start 6 loaders. Each loader runs asynchronously and receives this activity,
                    // which implements TimeRemainingLoader.TimeRemainingCallback.
                    for (int k=1; k<=2; k++) {
                        String direction = String.valueOf(k);
                        for (int i = 0; i < lineCodes.size(); i++) {
                            String querySpecs = "https://www.transit-times.example/api/time/calc.php?hour=" + currentHour + "&date=" + currentDay + "&sid=" + StopData.selectedStopCode + "&rid=" + lineCodes.get(i) + "&dir=" + direction;
                            TimeRemainingLoader loader = new TimeRemainingLoader(this);
                            loader.execute(querySpecs);
                        }
                    }
                }else {
                    // When offline, the dialog is shown but the screen still fills: one "?" per
                    // line in each direction makes both time lists as long as lineCodes before
                    // populateLists runs.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.thisServiceNeedsInternet);
                    builder.setNegativeButton(R.string.accept, new StopFullCancelListener(this));
                    builder.show();
                    for (int i=0; i<lineCodes.size(); i++){
                        oneWayTimes.add("?");
                        returnTimes.add("?");
                    }
                    //Populate the list if there's no connection.
                    populateLists();
                }
            }else{
                goTimetablesButton.setVisibility(View.GONE);
                goEarlyLabel.setVisibility(View.GONE);
                unlockRemainingMinutesButton.setVisibility(View.VISIBLE);

                for (int i=0; i<lineCodes.size(); i++){
                    oneWayTimes.add("?");
                    returnTimes.add("?");
                }
                //Populate the list if the service isn't unlocked.
                populateLists();
            }
        }else{
            goTimetablesButton.setVisibility(View.GONE);
            goEarlyLabel.setVisibility(View.GONE);
            unlockRemainingMinutesButton.setVisibility(View.VISIBLE);

            for (int i=0; i<lineCodes.size(); i++){
                oneWayTimes.add("?");
                returnTimes.add("?");
            }
            //Populate the list if the status is null.
            populateLists();
        }
        oneWayList.setOnItemClickListener(new StopItemClickListener(this));
        returnList.setOnItemClickListener(new StopListItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Builds and shows a dialog with the ndInfo title and message and an OK button whose listener
     * receives this activity.
     */
    public void showNDInfo(View src){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.ndInfoTitle);
        builder.setMessage(R.string.ndInfoMessage);
        builder.setPositiveButton(android.R.string.ok, new StopFullDismissListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
