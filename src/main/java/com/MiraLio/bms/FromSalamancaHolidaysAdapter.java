/*
 * Supplies grid cells that each show one departure time for the line chosen in
 * StopData.selectedLineCode. loadTimes replaces the times array with a fixed list picked by that
 * code. getCount reports the array's length, and getView builds a fixed-size TextView and fills it
 * from the array by position. The array is reloaded only when getView has to create a new cell, so
 * the shared static code must be set before the grid first draws.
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

/**
 * Grid adapter showing one departure time per cell for the line code held in
 * StopData.selectedLineCode.
 */
public class FromSalamancaHolidaysAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as a one-element array, so getCount reports 1 until loadTimes replaces it; each
     * matching branch replaces the whole array rather than adding to it.
     */
    String[] times = new String[1];


    public FromSalamancaHolidaysAdapter(Context c) {
        context = c;
    }

    /**
     * Compares the code against each literal in turn; the literals are distinct, so at most one
     * branch runs, and a null or unmatched code leaves times as it was.
     */
    public void loadTimes(){
        if (StopData.selectedLineCode != null) { // If a line has been selected
            if (StopData.selectedLineCode.equals("001")) {
                times = new String[]{
                        "11:00", "13:00", "15:00", "17:00", "19:00", "21:00", "23:15"
                };
            }
            if (StopData.selectedLineCode.equals("002")) {
                times = new String[]{
                        "10:30", "11:30", "12:30", "13:30", "14:30", "15:30", "16:30",
                        "17:15", "18:15", "19:15", "20:15", "21:15", "22:15", "23:30"
                };
            }
            if (StopData.selectedLineCode.equals("003")) {
                times = new String[]{
                        "09:30", "16:00", "20:15"
                };
            }
            if (StopData.selectedLineCode.equals("004")) {
                // Entries such as "09:30*" keep their suffix and are shown exactly as written.
                times = new String[]{
                        "09:00", "09:30*", "10:00", "10:30", "11:00", "11:30*", "12:00",
                        "12:30", "13:00", "13:30*", "14:00", "14:30", "15:00", "15:30*",
                        "16:00", "16:30*", "17:00", "17:30", "18:00", "18:30*", "19:00",
                        "19:30", "20:00", "20:30*", "21:00", "21:30*", "22:00", "22:30",
                        "23:00", "00:00"
                };
            }
            if (StopData.selectedLineCode.equals("005")) {

            }
            if (StopData.selectedLineCode.equals("006")) {
                times = new String[]{
                        "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "22:30"
                };
            }
            if (StopData.selectedLineCode.equals("007")) {
                times = new String[]{
                        "11:10", "13:10", "15:10", "17:10", "19:10", "21:10"
                };
            }
            if (StopData.selectedLineCode.equals("008")) {
                times = new String[]{
                        "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "22:30"
                };
            }
            if (StopData.selectedLineCode.equals("009")) {
                times = new String[]{
                        "10:00*", "12:00", "14:00*", "16:00*", "18:00", "20:00*", "22:30"
                };
            }
            if (StopData.selectedLineCode.equals("010")) {

            }
            if (StopData.selectedLineCode.equals("011")) {

            }
            if (StopData.selectedLineCode.equals("012")) {

            }
        }
    }

    @Override
    public int getCount() {
        return this.times.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new TextView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a new cell gets sizing and styling; a recycled convertView already carries them and
        // only gets its text replaced.
        if (convertView == null) {
            textView = new TextView(context);

            // Convert 'dp' to pixels
            final float scale = parent.getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5f before the int cast rounds to the nearest pixel: at density 2.0, 70 dp
            // gives 140.5, cast to 140 px, and 35 dp gives 70.5, cast to 70 px.
            int width = (int) (70 * scale + 0.5f);
            int height = (int) (35 * scale + 0.5f);

            textView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            // Padding values are raw pixels, not dp, so they do not scale with screen density.
            textView.setPadding(8, 5, 0, 5);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setSingleLine();
            loadTimes();
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(times[position]);
        return textView;
    }
}
