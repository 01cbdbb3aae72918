/*
 * Shows a stop's arrivals as rows, each pairing a line name with its minutes. Both come from one
 * flat array whose first half holds names and whose second half holds minutes. Every row re-splits
 * the array and looks up its views again, and a circle image is coloured by the line number given
 * at construction.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

public class StopListAdapter extends BaseAdapter
{
    private final String[] entries;
    private final Context context;
    /**
     * Static, so each new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater=null;
    private final int lineNumber;

    private Boolean selected = false;

    public StopListAdapter(stopFull stopfull, String[] all, int line)
    {
        entries =all;
        context=stopfull;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lineNumber = line;
    }

	public class ViewHolder
	{
		TextView lineName;
        TextView minutes;
	}

    @Override
    public int getCount()
    {
        // Odd lengths round down: 5 entries give 2 rows, with names from indexes 0-1 and minutes
        // from 2-3, so the last entry is never shown.
        return entries.length / 2;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder=new ViewHolder();

        if(convertView==null) {
            convertView = inflater.inflate(R.layout.stopfull_item, parent, false);
        }
            holder.lineName = (TextView) convertView.findViewById(R.id.lineName);
            holder.minutes = (TextView) convertView.findViewById(R.id.minutes);

            // La primera mitad son los nombres de línea y la segunda los minutos
            String[] allLineNames = Arrays.copyOfRange(entries, 0, entries.length / 2);
            String[] allMinutes = Arrays.copyOfRange(entries, entries.length / 2, entries.length);

            ImageView circleImage = (ImageView) convertView.findViewById(R.id.lineCircle);

            // 1 gives red and 2 gives blue; any other number leaves the layout's image.
            if(lineNumber == 1)
                circleImage.setImageResource(R.drawable.circle_red);
            else if(lineNumber ==2)
                circleImage.setImageResource(R.drawable.circle_blue);

            // Example: {"L1","L2","3","7"} gives the rows L1 with 3 and L2 with 7.
            holder.lineName.setText(allLineNames[position]);
            holder.minutes.setText(allMinutes[position]);
            
            convertView.setVisibility(View.VISIBLE);

        return convertView;
    }
}
