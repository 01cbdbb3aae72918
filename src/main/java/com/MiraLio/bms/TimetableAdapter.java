/*
 * Fills a grid with departure times for the line in the static StopData.selectedLineCode, one
 * fixed-size TextView per time. getView styles each new cell and then calls setDistrictTimes,
 * which swaps in that line's array before the text is read. Recycled cells reuse the array already
 * held. getCount reads the array's length whenever the list asks, so it reflects the last
 * assignment.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

// Adaptador con los horarios de cada distrito
public class TimetableAdapter extends BaseAdapter {

    /**
     * One null slot until a line is applied, so the first count is 1.
     */
    String[] times = new String[1];
    private Context context;

    public TimetableAdapter(Context context)
    {
        this.context = context;
    }

    // En función del distrito le asignaremos valores predeterminados
    public void setDistrictTimes()
    {
        // Separate ifs that match at most one code. An unknown or null line code keeps whatever
        // array was set before.
        if(StopData.selectedLineCode != null)
        {
            // Counts per line: 001 has 7 times, 002 has 14, 003 has 3, 004 has 31, 006 has 7, 007
            // has 6, 008 has 7 and 009 has 7.
            if(StopData.selectedLineCode.equals("001"))
            {
                String[] times01 = {"11:15", "13:15", "15:15", "17:15",
                        "19:15","21:15","23:30"};
                times = times01;
            }

            if(StopData.selectedLineCode.equals("002"))
            {
                String[] times02 = {"10:45", "11:45", "12:45", "13:45",
                        "14:45","15:45", "16:45","17:35","18:35","19:35","20:35","21:35","22:35","23:45"};

                times = times02;
            }

            if(StopData.selectedLineCode.equals("003"))
            {
                // Entries with a trailing "*" are plain text and are shown as written.
                String[] times03 = {"10:00", "16:30", "20:45*"};

                times = times03;
            }

            if(StopData.selectedLineCode.equals("004"))
            {
                String[] times04 = {"08:30", "09:00", "09:30", "10:00*",
                        "10:30","11:00", "11:30","12:00*","12:30","13:00","13:30","14:00*","14:30"
                ,"15:00","15:30","16:00*","16:30","17:00*","17:30","18:00","18:30","19:00*",
                "19:30","20:00","20:30","21:00*","21:30","22:00*","22:30","23:00","23:30"};

                times = times04;
            }

            // 005, 010, 011 and 012 have empty bodies, so choosing one of them keeps the previous
            // line's times on this adapter.
            if(StopData.selectedLineCode.equals("005"))
            {

            }

            if(StopData.selectedLineCode.equals("006"))
            {
                String[] times06 = {"10:30", "12:30", "14:30",
                        "16:30","18:45","20:30","23:15"};

                times = times06;
            }

            if(StopData.selectedLineCode.equals("007"))
            {
                String[] times07 = {"11:30", "13:30",
                        "15:30","17:30","19:30","21:30"};
                times = times07;
            }
            if(StopData.selectedLineCode.equals("008"))
            {
                String[] times08 = {"10:25", "12:25", "14:25",
                        "16:25","18:35","20:25","23:05"};
                times = times08;
            }
            if(StopData.selectedLineCode.equals("009"))
            {
                String[] times09 = {"10:35*", "12:30",
                        "14:35*","16:35*","18:30","20:35*","23:00"};
                times = times09;
            }
            if(StopData.selectedLineCode.equals("010"))
            {

            }
            if(StopData.selectedLineCode.equals("011"))
            {

            }
            if(StopData.selectedLineCode.equals("012"))
            {

            }
        }
    }

    @Override
    public int getCount() { return times.length;}

    @Override
    public Object getItem(int i) { return null;}

    @Override
    public long getItemId(int i) { return 0;}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        TextView hour;

        if (view == null)
        {
            hour = new TextView(context);
            float density = viewGroup.getContext().getResources().getDisplayMetrics().density;
            // Converts dp to px with rounding: at density 2.625, 70 gives 184.25, truncated to
            // 184, and 35 gives 92.375, truncated to 92.
            int widthInPx = (int) (70*density + .5f);
            int heightInPx = (int) (35*density + .5f);

            hour.setLayoutParams(new AbsListView.LayoutParams(widthInPx, heightInPx));
            hour.setPadding(8,5,0,5);
            hour.setTextColor(Color.parseColor("#000000"));
            hour.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            hour.setSingleLine();

            // Runs only for new cells; recycled ones go straight to setText with the array as it
            // stands.
            setDistrictTimes();
        }
        else
            hour = (TextView) view;

        hour.setText(times[i]);
        return hour;
    }
}
