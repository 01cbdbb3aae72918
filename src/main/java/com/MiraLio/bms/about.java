package com.MiraLio.bms;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen with links out to app settings, social accounts, mail, the store and sharing.
 */
public class about extends android.support.v7.app.AppCompatActivity {

    private FirebaseAnalytics analytics;
    ImageView decorImage8;
    ImageView decorImage4;
    ImageView decorImage5;
    ImageView decorImage6;
    Button notificationsButton;
    Button mailButton;
    Button reviewButton;
    Button dontLoseAnythingButton;

    /**
     * Returns false instead of throwing when no installed app handles the intent.
     */
    private boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Kept public with a single View parameter, the signature a layout android:onClick handler
     * needs.
     */
    public void goToAppSettings(View v) {
        // Open app settings
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getApplicationContext().getPackageName())));
    }

    public void goToBMSTwitter(View v) {
        // Check whether the Twitter app is installed
        boolean TwitterInstalled = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // serves as the installed test.
            getPackageManager().getApplicationInfo("com.twitter.android", 0);
            TwitterInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            TwitterInstalled = false;
        }
        // Open the app's Twitter account depending on whether the Twitter app is installed
        if (TwitterInstalled) {
            // Load BMS Twitter account through the app
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1111111111")));
        } else {
            // Load BMS Twitter account through the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/example_app")));
        }
    }

    public void goToMail(View v) {
        // Go to the send mail activity
        Intent goToMail = new Intent(this, mail.class);
        startActivity(goToMail);
    }

    public void goToMarioTwitter(View v) {
        // Check whether the Twitter app is installed
        boolean TwitterInstalled = false;
        try {
            getPackageManager().getApplicationInfo("com.twitter.android", 0);
            TwitterInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            TwitterInstalled = false;
        }
        // Open the developer's Twitter account depending on whether the Twitter app is installed
        if (TwitterInstalled) {
            // Load Twitter account through the app
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=2222222222")));
        } else {
            // Load Twitter account through the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/example_dev")));
        }

    }

    public void goToReview(View v) {
        // Direct user to the Play Store
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme needs a store app. When none handles it, the same intent is retried
        // with the web address before the toast is shown.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (!startActivitySafely(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (!startActivitySafely(intent)) {
                Toast.makeText(this, R.string.errorOpenGooglePlay, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void shareApp() {
        // Generate Intent for sharing the app
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.shareTxt));

        startActivity(share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Obtain the FirebaseAnalytics instance
        analytics = FirebaseAnalytics.getInstance(this);

        // Bring to front some icons in the background
        decorImage8 = (ImageView) findViewById(R.id.imageView8);
        decorImage8.bringToFront();
        decorImage4 = (ImageView) findViewById(R.id.imageView4);
        decorImage4.bringToFront();
        decorImage5 = (ImageView) findViewById(R.id.imageView5);
        decorImage5.bringToFront();
        decorImage6 = (ImageView) findViewById(R.id.imageView6);
        decorImage6.bringToFront();

        notificationsButton = (Button) findViewById(R.id.notificationsButton);
        mailButton = (Button) findViewById(R.id.mailButton);
        reviewButton = (Button) findViewById(R.id.reviewButton);
        dontLoseAnythingButton = (Button) findViewById(R.id.dontLoseAnythingButton);

        // Null removes the button's default all-caps transformation, so labels show in their
        // written case.
        notificationsButton.setTransformationMethod(null);
        mailButton.setTransformationMethod(null);
        reviewButton.setTransformationMethod(null);
        dontLoseAnythingButton.setTransformationMethod(null);

        // Below KitKat the compat call cannot read the real notification state, so a neutral text
        // is shown instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            notificationsButton.setText(R.string.notificationsBody);
        } else { //Check if notifications have been enabled
            if(NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                notificationsButton.setText(R.string.notificationsEnabledBody);
            } else {
                notificationsButton.setText(R.string.notificationsDisabledBody);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionShare) { // Share
            shareApp();
            // Returning true marks the item as handled, so it is not passed on.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
