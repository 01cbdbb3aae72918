package com.MiraLio.bms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

// Adaptador con la duración de cada distrito
public class DurationAdapter extends BaseAdapter {

    /**
     * One null slot until a matching code is applied, so getCount starts at 1, and lines without a
     * value keep whatever was assigned last.
     */
    String[] values = new String[1];
    private Context context;

    public DurationAdapter(Context context)
    {
        this.context = context;
    }

    // En función del distrito le asignaremos valores predeterminados
    public void setDistrictDurations()
    {
        // Only 012 assigns a duration. Every other code, any unknown code, or a null line code
        // keeps the previous array.
        if(StopData.selectedLineCode != null)
        {
            if(StopData.selectedLineCode.equals("001"))
            {

            }

            if(StopData.selectedLineCode.equals("002"))
            {

            }

            if(StopData.selectedLineCode.equals("003"))
            {

            }

            if(StopData.selectedLineCode.equals("004"))
            {

            }

            if(StopData.selectedLineCode.equals("005"))
            {

            }

            if(StopData.selectedLineCode.equals("006"))
            {

            }

            if(StopData.selectedLineCode.equals("007"))
            {

            }
            if(StopData.selectedLineCode.equals("008"))
            {

            }
            if(StopData.selectedLineCode.equals("009"))
            {
            }
            if(StopData.selectedLineCode.equals("010"))
            {

            }
            if(StopData.selectedLineCode.equals("011"))
            {

            }
            // The only code with a body, so any line with an empty branch that is chosen after 012
            // on the same adapter still shows "01:00".
            if(StopData.selectedLineCode.equals("012"))
            {
                String[] values12 = {"01:00"};
                values = values12;
            }
        }
    }

    @Override
    public int getCount() { return values.length;}

    @Override
    public Object getItem(int i) { return null;}

    @Override
    public long getItemId(int i) { return 0;}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        TextView duration;

        if (view == null)
        {
            duration = new TextView(context);
            float density = viewGroup.getContext().getResources().getDisplayMetrics().density;
            // 70 by 35 dp in pixels, rounded: density 3.0 gives 210.5 and 105.5, truncated to 210
            // and 105.
            int widthInPx = (int) (70*density + .5f);
            int heightInPx = (int) (35*density + .5f);

            duration.setLayoutParams(new AbsListView.LayoutParams(widthInPx, heightInPx));
            duration.setPadding(8,5,0,5);
            duration.setTextColor(Color.parseColor("#000000"));
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            duration.setSingleLine();

            // Called only when a new cell is built, so the array is refreshed as the list first
            // creates its views.
            setDistrictDurations();
        }
        else
            duration = (TextView) view;

        // Each assigned array has one element, so i is 0 for the only row.
        duration.setText(values[i]);
        return duration;
    }
}
