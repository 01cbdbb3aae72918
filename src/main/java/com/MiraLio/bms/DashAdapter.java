/*
 * Supplies a list or grid with one TextView per string in values, where the strings come from the
 * static StopData.selectedLineCode. getView builds each new cell at a fixed size and then calls
 * setDistrictValues to swap in the array for the current line before it reads the cell's text.
 * Recycled cells skip that call. Every array assigned here holds a single "-", so the count stays
 * at one.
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

// Adaptador que muestra un valor por distrito
public class DashAdapter extends BaseAdapter {

    /**
     * Starts as one null slot, so getCount is 1 before any line code has been applied.
     */
    String[] values = new String[1];
    private Context context;

    public DashAdapter(Context context)
    {
        this.context = context;
    }

    // En función del distrito le asignaremos valores predeterminados
    public void setDistrictValues()
    {
        // Separate ifs that match at most one code. Codes without an assignment, any other code,
        // or a null line code leave values unchanged.
        if(StopData.selectedLineCode != null)
        {
            if(StopData.selectedLineCode.equals("001"))
            {
                String[] values01 = {"-"};
                values = values01;
            }

            if(StopData.selectedLineCode.equals("002"))
            {
                String[] values02 = {"-"};
                values = values02;
            }

            if(StopData.selectedLineCode.equals("003"))
            {

            }

            if(StopData.selectedLineCode.equals("004"))
            {
                String[] values04 = {"-"};
                values = values04;
            }

            if(StopData.selectedLineCode.equals("005"))
            {

            }

            if(StopData.selectedLineCode.equals("006"))
            {
                String[] values06 = {"-"};
                values = values06;
            }
            if(StopData.selectedLineCode.equals("007"))
            {

            }
            if(StopData.selectedLineCode.equals("008"))
            {

            }
            if(StopData.selectedLineCode.equals("009"))
            {
                String[] values09 = {"-"};
                values = values09;
            }
            if(StopData.selectedLineCode.equals("010"))
            {

            }
            if(StopData.selectedLineCode.equals("011"))
            {

            }
            if(StopData.selectedLineCode.equals("012"))
            {
                String[] values12 = {"-"};
                values = values12;
            }
        }
    }

    /**
     * Reads the array held at the moment the list asks, and getView may replace that array later.
     */
    @Override
    public int getCount() { return values.length; }

    @Override
    public Object getItem(int i) { return null; }

    @Override
    public long getItemId(int i) { return 0;}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        TextView hour;

        if (view == null)
        {
            hour = new TextView(context);
            // Converts 70 by 35 dp to pixels with rounding: at density 2.0, 70*2+0.5 gives 140 and
            // 35*2+0.5 gives 70, and at 1.5 the results are 105 and 53.
            float density = viewGroup.getContext().getResources().getDisplayMetrics().density;
            int widthInPx = (int) (70*density + .5f);
            int heightInPx = (int) (35*density + .5f);

            hour.setLayoutParams(new AbsListView.LayoutParams(widthInPx, heightInPx));
            // Padding is in raw pixels, while the 17 is in scaled pixels, so only the text size
            // follows the user's font scale.
            hour.setPadding(8,5,0,5);
            hour.setTextColor(Color.parseColor("#000000"));
            hour.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            hour.setSingleLine();

            // Runs after the cell is styled but before setText, so even the first new cell reads
            // the array for the current line.
            setDistrictValues();
        }
        else
            hour = (TextView) view;

        hour.setText(values[i]);
        return hour;
    }
}
