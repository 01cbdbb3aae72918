/*
 * Chooses the working-day departures for trips leaving Salamanca. It matches
 * StopData.selectedLineCode against fixed codes and assigns one array to the inherited times
 * field. Working days start earlier than Saturdays, mostly around 07:15 to 07:50, and most lines
 * run hourly instead of every 90 minutes.
 */
package com.MiraLio.bms;

import android.content.Context;

/**
 * Working-day departures from Salamanca for the line in StopData.selectedLineCode. These are
 * sample times: the operator's working-day timetable is not part of the app's source.
 */
public class FromSalamancaWorkingAdapter extends FromSalamancaHolidaysAdapter {

    public FromSalamancaWorkingAdapter(Context c) {
        super(c);
    }

    /**
     * Fills the same lines as the holiday times.
     */
    @Override
    public void loadTimes(){
        if (StopData.selectedLineCode != null) { // If a line has been selected
            // The ifs are independent and the codes distinct, so at most one assigns. Unlisted
            // codes such as "005" leave times unchanged, so times can still hold a list from an
            // earlier call.
            if (StopData.selectedLineCode.equals("001")) {
                times = new String[]{
                        "07:45", "08:45", "09:45", "10:45", "11:45", "12:45", "13:45", "14:45",
                        "15:45", "16:45", "17:45", "18:45", "19:45", "20:45", "21:45"
                };
            }
            if (StopData.selectedLineCode.equals("002")) {
                // Every 45 minutes from 07:20 to 21:35, which makes 20 departures. The last one,
                // "22:30*", follows 55 minutes later, so the spacing is not uniform at the end.
                times = new String[]{
                        "07:20", "08:05", "08:50", "09:35", "10:20", "11:05", "11:50", "12:35", "13:20",
                        "14:05", "14:50", "15:35", "16:20", "17:05", "17:50", "18:35", "19:20", "20:05",
                        "20:50", "21:35", "22:30*"
                };
            }
            if (StopData.selectedLineCode.equals("003")) {
                // Not evenly spaced: 08:00 and a starred 09:00 come an hour apart, then departures
                // run every two hours from 10:00 to 22:00.
                times = new String[]{
                        "08:00", "09:00*", "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "22:00"
                };
            }
            if (StopData.selectedLineCode.equals("004")) {
                // 31 departures every 30 minutes from 07:15 to 22:15. Every fourth one from 09:15
                // to 19:15 is starred, so the starred entries are two hours apart.
                times = new String[]{
                        "07:15", "07:45", "08:15", "08:45", "09:15*", "09:45", "10:15", "10:45",
                        "11:15*", "11:45", "12:15", "12:45", "13:15*", "13:45", "14:15", "14:45",
                        "15:15*", "15:45", "16:15", "16:45", "17:15*", "17:45", "18:15", "18:45",
                        "19:15*", "19:45", "20:15", "20:45", "21:15", "21:45", "22:15"
                };
            }
            if (StopData.selectedLineCode.equals("006")) {
                times = new String[]{
                        "07:40", "08:40", "09:40", "10:40", "11:40", "12:40", "13:40", "14:40",
                        "15:40", "16:40", "17:40", "18:40", "19:40", "20:40", "21:40"
                };
            }
            if (StopData.selectedLineCode.equals("007")) {
                times = new String[]{
                        "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                        "16:00", "17:00", "18:00", "19:00", "20:00", "21:00"
                };
            }
            if (StopData.selectedLineCode.equals("008")) {
                times = new String[]{
                        "07:50", "08:50", "09:50", "10:50", "11:50", "12:50", "13:50", "14:50",
                        "15:50", "16:50", "17:50", "18:50", "19:50", "20:50", "21:50"
                };
            }
            if (StopData.selectedLineCode.equals("009")) {
                // Half-hourly from 07:30 to 09:00, then hourly to 22:00, which makes 17 entries.
                // Starred and plain alternate throughout, starting and ending with a starred one.
                times = new String[]{
                        "07:30*", "08:00", "08:30*", "09:00", "10:00*", "11:00", "12:00*", "13:00",
                        "14:00*", "15:00", "16:00*", "17:00", "18:00*", "19:00", "20:00*", "21:00", "22:00*"
                };
            }
        }
    }
}
