/*
 * Activity with no layout of its own: onCreate builds a mail intent, starts it and finishes at
 * once.
 */
package com.MiraLio.bms;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hands the user to the device's mail app, with the app's address and a subject, and closes.
 */
public class mail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only mail apps handle the mailto: scheme of ACTION_SENDTO
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@transit-app.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mailSubject));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Runs whether or not a mail app was found, so this screen never stays open.
        finish();
    }
}
