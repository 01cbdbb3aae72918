/*
 * Fills the inherited times array with Saturday departures towards Salamanca. The array is chosen
 * by the line code in the shared StopData.selectedLineCode, and setDistrictTimes is the only
 * behaviour added to TimetableAdapter.
 */
package com.MiraLio.bms;

import android.content.Context;

// Horarios de sábados hacia Salamanca. These are sample times: the operator's Saturday timetable
// is not part of the app's source.
public class ToSalamancaSaturdaysAdapter extends TimetableAdapter {

    public ToSalamancaSaturdaysAdapter(Context context)
    {
        super(context);
    }

    // Same lines as the holiday times of TimetableAdapter
    @Override
    public void setDistrictTimes()
    {
        // Nothing is assigned when no line is selected, or for a code without a branch such as
        // "005" or a regional name. times then keeps its earlier value.
        if(StopData.selectedLineCode != null)
        {
            // Ten departures, one every 90 minutes from 08:15 to 21:45.
            if(StopData.selectedLineCode.equals("001"))
                times = new String[]{"08:15", "09:45", "11:15", "12:45", "14:15", "15:45", "17:15", "18:45", "20:15", "21:45"};
            if(StopData.selectedLineCode.equals("002"))
                times = new String[]{"08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                        "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};
            if(StopData.selectedLineCode.equals("003"))
                times = new String[]{"08:30", "10:30", "12:30", "14:30", "16:30", "18:30", "20:30"};
            // 28 departures every 30 minutes from 08:00 to 21:30. The single-starred ones are two
            // hours apart from 10:00, and "08:30**" carries two stars inside the string.
            if(StopData.selectedLineCode.equals("004"))
                times = new String[]{"08:00", "08:30**", "09:00", "09:30", "10:00*", "10:30", "11:00", "11:30",
                        "12:00*", "12:30", "13:00", "13:30", "14:00*", "14:30", "15:00", "15:30", "16:00*", "16:30",
                        "17:00", "17:30", "18:00*", "18:30", "19:00", "19:30", "20:00*", "20:30", "21:00", "21:30"};
            if(StopData.selectedLineCode.equals("006"))
                times = new String[]{"08:10", "09:40", "11:10", "12:40", "14:10", "15:40", "17:10", "18:40", "20:10", "21:40"};
            if(StopData.selectedLineCode.equals("007"))
                times = new String[]{"09:30", "11:30", "13:30", "15:30", "17:30", "19:30", "21:30"};
            if(StopData.selectedLineCode.equals("008"))
                times = new String[]{"08:25", "09:55", "11:25", "12:55", "14:25", "15:55", "17:25", "18:55", "20:25", "21:55"};
            // 14 departures, one an hour at half past the hour plus five minutes from 08:35 to
            // 21:35, starred and plain in turn.
            if(StopData.selectedLineCode.equals("009"))
                times = new String[]{"08:35*", "09:35", "10:35*", "11:35", "12:35*", "13:35", "14:35*", "15:35",
                        "16:35*", "17:35", "18:35*", "19:35", "20:35*", "21:35"};
        }
    }
}
