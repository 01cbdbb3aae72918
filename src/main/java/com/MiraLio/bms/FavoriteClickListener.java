package com.MiraLio.bms;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import java.util.Set;

// Favorite star of a stop in the stops list
class FavoriteClickListener implements View.OnClickListener {
    /**
     * Indexes adapter.stops and also matches the Integer tag that getView set on the star.
     */
    final int position; // Position of the clicked view inside the list
    final View rowView; // List item
    final SharedPreferences.Editor editor;
    final StopListAdapter2 adapter;

    // Constructor
    FavoriteClickListener(StopListAdapter2 adapter, View rowView, int position, SharedPreferences.Editor editor) {
        this.adapter = adapter;
        this.rowView = rowView;
        this.position = position;
        this.editor = editor;
    }

    @Override
    public void onClick (View v) {
        // Looks up the view tagged with this row's position inside this row only.
        ImageView star = rowView.findViewWithTag(position);
        // storedStops is whichever set the most recent getView call loaded from preferences.
        if (adapter.storedStops.contains(adapter.stops[position])) {
            // Star was clicked, so the stop should be removed from the favorite list
            adapter.storedStops.remove(adapter.stops[position]);

            // Update the data of the current set
            adapter.favoriteStops.clear();
            // favoriteStops is refilled from storedStops so the set written below matches the star
            // state.
            adapter.favoriteStops.addAll(adapter.storedStops);

            // Set the star to white (not favorited)
            star.setImageResource(R.drawable.star_filled_white);
        } else {
            // Stop was not previously favorited, so it should be added to the list
            adapter.storedStops.add(adapter.stops[position]);

            // Update the data of the current set
            adapter.favoriteStops.clear();
            adapter.favoriteStops.addAll(adapter.storedStops);


            // Set the star to yellow (favorited)
            star.setImageResource(R.drawable.star_filled_yellow);
        }

        // Clear previous records
        editor.clear();

        // Store the favorite stops as a set made with their codes
        editor.putStringSet("myStops", adapter.favoriteStops);
        // apply() runs clear() before the put regardless of call order, wiping every key in this
        // file, and writes to disk asynchronously.
        editor.apply();
    }
}
