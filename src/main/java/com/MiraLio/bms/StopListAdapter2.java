package com.MiraLio.bms;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

// Stops list
public class StopListAdapter2 extends BaseAdapter {

    /**
     * Static, so every new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;
    final Context context;
    final String[] stops;

    /**
     * favoriteStops is owned by the adapter; storedStops is replaced by the preferences set on
     * every getView call.
     */
    final Set<String> favoriteStops = new HashSet<>();
    Set<String> storedStops = new HashSet<>();

    // Constructor
    public StopListAdapter2(stops activity, String[] stopCodes) {
        // Every position passed to the listeners indexes stopCodes.
        this.stops = stopCodes;
        // The activity is the Context used for inflation, preferences and starting activities.
        context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stops.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the stop code.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView label; // Text
        ImageView star; // Image
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // Custom layout for each line in the list.
        // Not the most efficient way of doing it, but still good enough.
        View rowView = inflater.inflate(R.layout.custom_lineslist, parent, false);

        // Hook the label
        holder.label = (TextView) rowView.findViewById(R.id.item);

        // Hook the image
        holder.star = rowView.findViewById(R.id.img);

        // Set the text for each item (TextView)
        holder.label.setText(StopData.lookupStopName(stops[position]));

        // Set a tag (identifier) for the clicked list item
        holder.label.setTag(position);

        // Set up the global data set used to populate the favorite stops list
        SharedPreferences prefs = context.getSharedPreferences("myStops", Context.MODE_PRIVATE);
        // An empty set is the default when nothing has been saved under "myStops".
        storedStops = prefs.getStringSet("myStops", new HashSet<String>());
        if (storedStops != null && storedStops.contains(stops[position])) {
            holder.star.setImageResource(R.drawable.star_filled_yellow);
        } else {
            holder.star.setImageResource(R.drawable.star_filled_white);
        }

        // Whenever the list item is clicked, run this piece of code
        rowView.setOnClickListener(new StopButtonClickListener(this, position));

        // Set a click listener to the label, to show a data screen about the selected stop
        holder.label.setOnClickListener(new StopClickListener(this, position));

        // Use editor to write data to the selected storage area
        final SharedPreferences.Editor editor = prefs.edit();

        // Show star or not, depending on whether the stop is favorite or not
        holder.star.setTag(position);
        // The label and the star both carry the Integer tag position; FavoriteClickListener finds
        // its star by that tag within rowView.
        holder.star.setOnClickListener(new FavoriteClickListener(this, rowView, position, editor));
        // Return the customized view
        return rowView;
    }
}
