/*
 * Fills the inherited times array with working-day departures towards Salamanca. The array is
 * selected by comparing StopData.selectedLineCode with fixed codes, and setDistrictTimes is the
 * only behaviour added to TimetableAdapter.
 */
package com.MiraLio.bms;

import android.content.Context;

// Horarios de días laborables hacia Salamanca. These are sample times: the operator's working-day
// timetable is not part of the app's source.
public class ToSalamancaWorkingAdapter extends TimetableAdapter {

    public ToSalamancaWorkingAdapter(Context context)
    {
        super(context);
    }

    // Same lines as the holiday times of TimetableAdapter
    @Override
    public void setDistrictTimes()
    {
        // With no line selected, or a code that no branch matches, nothing is assigned and times
        // keeps its previous contents.
        if(StopData.selectedLineCode != null)
        {
            // Fifteen hourly departures at a quarter past, from 07:15 to 21:15.
            if(StopData.selectedLineCode.equals("001"))
                times = new String[]{"07:15", "08:15", "09:15", "10:15", "11:15", "12:15", "13:15", "14:15",
                        "15:15", "16:15", "17:15", "18:15", "19:15", "20:15", "21:15"};
            // Every 45 minutes from 07:00 to 21:15, which makes 20 departures.
            if(StopData.selectedLineCode.equals("002"))
                times = new String[]{"07:00", "07:45", "08:30", "09:15", "10:00", "10:45", "11:30", "12:15",
                        "13:00", "13:45", "14:30", "15:15", "16:00", "16:45", "17:30", "18:15", "19:00", "19:45", "20:30", "21:15"};
            // 07:30, a double-starred 08:30 and 09:30 come hourly, then departures run every two
            // hours to 21:30.
            if(StopData.selectedLineCode.equals("003"))
                times = new String[]{"07:30", "08:30**", "09:30", "11:30", "13:30", "15:30", "17:30", "19:30", "21:30"};
            // 31 departures every 30 minutes from 07:00 to 22:00. The starred ones run every two
            // hours from 09:00 to 19:00, which is every fourth entry.
            if(StopData.selectedLineCode.equals("004"))
                times = new String[]{"07:00", "07:30", "08:00", "08:30", "09:00*", "09:30", "10:00", "10:30",
                        "11:00*", "11:30", "12:00", "12:30", "13:00*", "13:30", "14:00", "14:30", "15:00*", "15:30",
                        "16:00", "16:30", "17:00*", "17:30", "18:00", "18:30", "19:00*", "19:30", "20:00", "20:30",
                        "21:00", "21:30", "22:00"};
            if(StopData.selectedLineCode.equals("006"))
                times = new String[]{"07:10", "08:10", "09:10", "10:10", "11:10", "12:10", "13:10", "14:10",
                        "15:10", "16:10", "17:10", "18:10", "19:10", "20:10", "21:10"};
            if(StopData.selectedLineCode.equals("007"))
                times = new String[]{"07:30", "08:30", "09:30", "10:30", "11:30", "12:30", "13:30", "14:30",
                        "15:30", "16:30", "17:30", "18:30", "19:30", "20:30"};
            if(StopData.selectedLineCode.equals("008"))
                times = new String[]{"07:25", "08:25", "09:25", "10:25", "11:25", "12:25", "13:25", "14:25",
                        "15:25", "16:25", "17:25", "18:25", "19:25", "20:25", "21:25"};
            // Half-hourly from 07:05 to 08:35, then hourly to 21:35, which makes 17 entries.
            // Starred and plain alternate, beginning and ending starred.
            if(StopData.selectedLineCode.equals("009"))
                times = new String[]{"07:05*", "07:35", "08:05*", "08:35", "09:35*", "10:35", "11:35*", "12:35",
                        "13:35*", "14:35", "15:35*", "16:35", "17:35*", "18:35", "19:35*", "20:35", "21:35*"};
        }
    }
}
