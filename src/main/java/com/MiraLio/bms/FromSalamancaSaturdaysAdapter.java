/*
 * Chooses the Saturday departures for trips leaving Salamanca. It compares the shared
 * StopData.selectedLineCode with fixed codes and assigns the matching array to the inherited times
 * field. Only the constructor and loadTimes are defined here; everything else comes from
 * FromSalamancaHolidaysAdapter.
 */
package com.MiraLio.bms;

import android.content.Context;

/**
 * Saturday departures from Salamanca for the line in StopData.selectedLineCode. These are
 * sample times: the operator's Saturday timetable is not part of the app's source.
 */
public class FromSalamancaSaturdaysAdapter extends FromSalamancaHolidaysAdapter {

    public FromSalamancaSaturdaysAdapter(Context c) {
        super(c);
    }

    /**
     * Fills the same lines as the holiday times.
     */
    @Override
    public void loadTimes(){
        if (StopData.selectedLineCode != null) { // If a line has been selected
            // Each code is tested in its own if, without else. The codes differ, so at most one
            // branch assigns. A code with no branch here, such as "005", "010" or a regional name,
            // leaves times as it was before the call.
            if (StopData.selectedLineCode.equals("001")) {
                // Ten departures, one every 90 minutes from 08:45 to 22:15.
                times = new String[]{
                        "08:45", "10:15", "11:45", "13:15", "14:45", "16:15", "17:45", "19:15", "20:45", "22:15"
                };
            }
            if (StopData.selectedLineCode.equals("002")) {
                times = new String[]{
                        "08:30", "09:30", "10:30", "11:30", "12:30", "13:30", "14:30", "15:30",
                        "16:30", "17:30", "18:30", "19:30", "20:30", "21:30", "22:30"
                };
            }
            if (StopData.selectedLineCode.equals("003")) {
                times = new String[]{
                        "09:00", "11:00", "13:00", "15:00", "17:00", "19:00", "21:00"
                };
            }
            if (StopData.selectedLineCode.equals("004")) {
                // The asterisks are part of the strings, so "08:45**" is one seven-character entry
                // rather than a time plus a flag. The entries run every 30 minutes from 08:15 to
                // 21:45, 28 in all, and the single-starred ones fall two hours apart from 10:15.
                times = new String[]{
                        "08:15", "08:45**", "09:15", "09:45", "10:15*", "10:45", "11:15", "11:45",
                        "12:15*", "12:45", "13:15", "13:45", "14:15*", "14:45", "15:15", "15:45",
                        "16:15*", "16:45", "17:15", "17:45", "18:15*", "18:45", "19:15", "19:45",
                        "20:15*", "20:45", "21:15", "21:45"
                };
            }
            if (StopData.selectedLineCode.equals("006")) {
                times = new String[]{
                        "08:40", "10:10", "11:40", "13:10", "14:40", "16:10", "17:40", "19:10", "20:40", "22:10"
                };
            }
            if (StopData.selectedLineCode.equals("007")) {
                times = new String[]{
                        "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "22:00"
                };
            }
            if (StopData.selectedLineCode.equals("008")) {
                times = new String[]{
                        "08:50", "10:20", "11:50", "13:20", "14:50", "16:20", "17:50", "19:20", "20:50", "22:20"
                };
            }
            if (StopData.selectedLineCode.equals("009")) {
                // Starred and plain departures alternate hourly: 14 entries from 09:00 to 22:00,
                // with the starred ones on the odd hours.
                times = new String[]{
                        "09:00*", "10:00", "11:00*", "12:00", "13:00*", "14:00", "15:00*", "16:00",
                        "17:00*", "18:00", "19:00*", "20:00", "21:00*", "22:00"
                };
            }
        }
    }
}
