/*
 * Main screen of a bus-information app. onCreate runs a fixed sequence: it logs the open to
 * Firebase Analytics, shows or hides the banner ad by an unlock flag, and loads fare data from the
 * network or a bundled raw file. It then updates open counters in preferences, raises one of two
 * rating prompts or a new-feature banner at set counts, routes a deep link or notification extra
 * to a target screen through resolveDeepLinkClass, and logs whether the device looks rooted. The
 * remaining public methods are onClick handlers. Each handler reads the text currently shown in
 * its panel to decide which step of a small prompt flow it is in.
 */
package com.MiraLio.bms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Number of times onCreate has run, read from and written back to the "counter" preference;
     * static, so every instance in the process sees the same value.
     */
    public static int openCount;
    /**
     * Slider value (0–100 going by the "> 70" test) from the first survey step, kept on the
     * instance so the second step can combine it with secondRating.
     */
    int firstRating;
    int secondRating;
    /**
     * Count of opens while the "remainingTimeIsUnlocked" flag is "1", persisted under
     * "remainingTimeCounter"; it picks when the three-step survey appears. Static, and when the
     * flag is off it keeps whatever value it already had in the process.
     */
    public static int remainingTimeCounter;
    final Handler handler = new Handler();
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Used only on the first open, to write an empty set under the "myStops" preference.
     */
    private Set<String> myStopsSet = new HashSet<String>();
    /**
     * Compact JSON text built by loadFeesFromRaw through JSONObject, then fed to Gson in the same
     * method.
     */
    public String feesJson;
    /**
     * Overlay panels found in onCreate; later click handlers use these references to animate the
     * panels away.
     */
    RelativeLayout rateView;
    RelativeLayout notificationNewFeatureView;
    RelativeLayout rateRemainingTimeView;
    TextView usefulQuestion;
    TextView noUsefulButton;
    TextView yesUsefulButton;
    SeekBar sliderRateRemainingTime;
    TextView numberQuestionRateRemainingTime;
    TextView questionRateRemainingTime;
    TextView nothingOption;
    TextView allOption;
    TextView noButtonRateRemainingTime;
    TextView yesButtonRateRemainingTime;
    TextView submitRateRemainingTime;
    ImageView mapImage;
    ImageView starImage;
    ImageView noticeImage;
    ImageView timeImage;

    /**
     * Returns false only when no installed app can handle the intent, which lets callers try a
     * second URI before giving up.
     */
    private boolean startActivityIfPossible (Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // FCMService, in this package, gives its MainActivity the service as base context
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Maps a deep-link URI to the activity class to open, using its host and path. A null result
     * tells the caller to stay on the main screen. Some branches also store the chosen ticket,
     * line or stop in static StopData fields as a side effect, so the target screen can read its
     * selection when it starts. Examples: host "lineas" gives lines.class, and host "parada_345"
     * with path "/mejorarzona" gives improveArea.class when the stop code "345" is known.
     */
    public Class resolveDeepLinkClass(Uri deepLink) {

        Class deepLinkActivity = null;
        // Both values are used without a null check: getHost() must be non-null, and the ticket,
        // stop and web branches call length() or substring() on the path.
        String host = deepLink.getHost();
        String path = deepLink.getPath();

        // "inicio" means the main screen itself, so no further screen is opened.
        if (host.equals("inicio")) {
            deepLinkActivity = null;
            return deepLinkActivity;
        }

        if (host.equals("cuantofalta") ||
            host.equals("acercade") ||
            host.equals("tarifas")) {

            if (host.equals("cuantofalta")) {
                deepLinkActivity = remainingMinutesPager.class;
                return deepLinkActivity;
            }
            else if (host.equals("acercade")) {
                deepLinkActivity = about.class;
                return deepLinkActivity;
            }
            else {
                deepLinkActivity = fees.class;
                return deepLinkActivity;
            }
        }

        // Rejects any host outside the accepted set before the per-host branches below. Line and
        // stop hosts are matched with contains() because they carry a code after the prefix.
        if (!host.equals("ticket") &&
            !host.equals("lineas") &&
            !host.equals("misparadas") &&
            !host.equals("avisos") &&
            !host.equals("puntos") &&
             host.contains("linea_") == false &&
             host.contains("parada_") == false &&
            !host.equals("web")) {

            deepLinkActivity = null;
            return deepLinkActivity;
        }

        // Ticket links choose a fare title by path. An empty path or an unrecognised one opens the
        // fare list and leaves selectedTicketTitle unchanged.
        if (host.equals("ticket")) {

            if (path.length() < 1) {

                deepLinkActivity = fees.class;
                return deepLinkActivity;
            }
            else {
                // The title comes from string resources, so it follows the device language, the
                // same as the rest of the fares screen.
                if (path.equals("/normal")) {

                    StopData.selectedTicketTitle = getString(R.string.normalTicket);
                }
                else if (path.equals("/pensionistas")) {

                    StopData.selectedTicketTitle = getString(R.string.retiredTicket);
                }
                else if (path.equals("/monedero")) {

                    StopData.selectedTicketTitle = getString(R.string.cash_card);
                }
                else if (path.equals("/monederopensionistas")) {

                    StopData.selectedTicketTitle = getString(R.string.retired_cash_card);
                }
                else if (path.equals("/bono30dias")) {

                    StopData.selectedTicketTitle = getString(R.string.t_30_days_pass);
                }
                else if (path.equals("/bono30diasurbano")) {

                    StopData.selectedTicketTitle = getString(R.string.t_30_days_pass_plus);
                }
                else if (path.equals("/bonojoven")) {

                    StopData.selectedTicketTitle = getString(R.string.t_joven);
                }
                else {
                    deepLinkActivity = fees.class;
                    return deepLinkActivity;
                }

                // Reached only after one of the known paths has set selectedTicketTitle.
                deepLinkActivity = ticket.class;
                return deepLinkActivity;
            }
        }

        if (host.equals("lineas")) {

            deepLinkActivity = lines.class;
            return deepLinkActivity;
        }

        if (host.equals("misparadas")) {

            deepLinkActivity = mystops.class;
            return deepLinkActivity;
        }

        if (host.equals("avisos")) {

            deepLinkActivity = notices.class;
            return deepLinkActivity;
        }

        if (host.equals("puntos")) {

            deepLinkActivity = places.class;
            return deepLinkActivity;
        }

        if (host.contains("linea_")) {

            // "linea_" is six characters, so substring(6) keeps the line code that follows it. For
            // example, "linea_12" gives "12".
            String value = host.substring(6);

            try {
                // The code may arrive percent-encoded in the host. If decoding fails, the raw text
                // is kept and the lookup runs on it.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A non-null description means the line code is known. The code goes into
            // selectedLineCode and its description into selectedLineName, both before the
            // class is returned.
            if (StopData.describeLineCode(value) != null) {

                StopData.selectedLineCode = value;
                StopData.selectedLineName = StopData.describeLineCode(StopData.selectedLineCode);

                // Example: host "linea_12" with path "/horarios" opens timetables, "/paradas"
                // opens stops and "/mapa" opens map. Any other path, including an empty one, opens
                // the line's overview.
                if (path.equals("/horarios")) {

                    deepLinkActivity = timetables.class;
                }
                else if (path.equals("/paradas")) {

                    deepLinkActivity = stops.class;
                }
                else if (path.equals("/mapa")) {

                    deepLinkActivity = map.class;
                }
                else {

                    deepLinkActivity = line.class;
                }

                return deepLinkActivity;
            }

            // Unknown line: fall back to the lines list
            deepLinkActivity = lines.class;
            return deepLinkActivity;
        }

        // "parada_" is seven characters, hence substring(7). For example, "parada_345" gives the
        // stop code "345".
        if (host.contains("parada_")) {

            String value = host.substring(7);

            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Same pattern as for lines: the stop is stored only when lookupStopName finds a name
            // for the code. An unknown code falls back to the lines list.
            if (StopData.lookupStopName(value) != null) {

                StopData.selectedStopCode = value;
                StopData.selectedStopName = StopData.lookupStopName(StopData.selectedStopCode);

                // An empty path or any path other than "/mejorarzona" opens the full stop view.
                if (path.length() < 1) {

                    deepLinkActivity = stopFull.class;
                }
                else {
                    if (path.equals("/mejorarzona")) {

                        deepLinkActivity = improveArea.class;
                    }
                    else {

                        deepLinkActivity = stopFull.class;
                    }
                }

                return deepLinkActivity;
            }

            // Unknown stop: fall back to the lines list
            deepLinkActivity = lines.class;
            return deepLinkActivity;
        }

        // Web links open a browser and return null, so the caller opens no activity of its own for
        // them.
        if (host.equals("web")) {

            if (path.length() < 1) {

                deepLinkActivity = null;
                return deepLinkActivity;
            }
            else {

                URL selectedUrl = null;
                String selectedUrlString = "http://" + path.substring(1);

                try {

                    selectedUrl = new URL (selectedUrlString);
                } catch (MalformedURLException e) {

                    e.printStackTrace();

                    deepLinkActivity = null;
                    return deepLinkActivity;
                }

                // Started from the application context, which is not an activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK here.
                getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(selectedUrl))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                deepLinkActivity = null;
                return deepLinkActivity;
            }
        }

        deepLinkActivity = null;
        return deepLinkActivity;
    }

    /**
     * Counts as online only when there is an active network and it reports connected. A missing
     * network gives null here and therefore false.
     */
    private boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Three device checks, run in order by isRooted. Its only use in this class is to choose which
     * analytics event onCreate logs.
     */
    public class RootChecker {

        /**
         * Build.TAGS holds the signing tags of the system build; a "test-keys" tag is treated as a
         * rooted sign.
         */
        private boolean hasTestKeys() {

            String buildTags = android.os.Build.TAGS;
            return buildTags != null && buildTags.contains("test-keys");
        }

        private boolean hasSuBinaryFile() {

            String[] files = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
            };

            // Returns on the first path that exists, so the order of the array only affects how
            // soon the check stops.
            for (String file : files) {

                if (new File(file).exists()) {

                    return true;
                }
            }
            return false;
        }

        private boolean canRunSuCommand() {

            Process p = null;
            boolean found = false;

            try {

                // Runs "which su"; any output line means a su binary was found on the PATH.
                p = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

                if (reader.readLine() != null) {

                    found = true;
                }

                // found keeps its last value if reading throws, so any failure, including a
                // missing "which" binary, yields false.
                return found;
            } catch (Throwable t) {

                return found;
            } finally {

                // Runs after either return, so the child process is released on success and on
                // failure.
                if (p != null) {

                    p.destroy();
                }
            }
        }

        public boolean isRooted() {

            // Short-circuits: the process exec in canRunSuCommand runs only when the two cheaper
            // checks both come back false.
            return hasTestKeys() || hasSuBinaryFile() || canRunSuCommand();
        }
    }

    /**
     * Picks fees_es for a Spanish locale and fees_en for any other.
     */
    public void loadFeesFromRaw() {

        // Offline path for fare data: reads the bundled JSON, normalises it through JSONObject,
        // then parses it with Gson into ApiResponse and calls publishToGlobals on the result.
        InputStream inputStream = null;

        // Only the language code is compared, so "es" matches Spanish in any region.
        if (Locale.getDefault().getLanguage().equals("es")) {

            inputStream = getResources().openRawResource(R.raw.fees_es);
        }
        else {

            inputStream = getResources().openRawResource(R.raw.fees_en);
        }

        // Reads one byte at a time into memory until read() returns -1 at the end of the resource.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;

        try {
            ctr = inputStream.read();

            while (ctr != -1) {

                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }

            inputStream.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // toString() decodes the bytes with the platform default charset.
        Log.v("Text Data", byteArrayOutputStream.toString());

        try {

            // Parsing and re-serialising leaves feesJson in JSONObject's compact form. A parse
            // error is only logged, and feesJson keeps its previous value.
            JSONObject reader = new JSONObject(byteArrayOutputStream.toString());
            feesJson = String.valueOf(reader);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        StringReader stringReader;
        com.google.gson.stream.JsonReader jsonReader;
        stringReader = new StringReader(feesJson);
        jsonReader = new com.google.gson.stream.JsonReader(stringReader);
        // Gson maps the JSON fields onto ApiResponse. The parsed object is published right away
        // and not kept on the activity.
        ApiResponse rep = new com.google.gson.GsonBuilder().create().fromJson(jsonReader, ApiResponse.class);
        rep.publishToGlobals();
    }

    /**
     * The order inside onCreate matters. rateView must be looked up before the open-count check
     * calls animations on it, and the rating check must run before the survey check, which reads
     * rateView's visibility. Deep links are handled only after the fare load has been started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Empezamos con Firebase Analytics

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // openCount has not been updated from preferences yet at this point. The event therefore
        // carries 0 on a fresh process, or the value left by an earlier onCreate in the same
        // process.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Aperturas - Apertura Número: " + openCount);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder;
        AdRequest adRequest;

        // The "remainingTime" preference file also holds the open counter and the UUID, so this
        // one SharedPreferences object is reused further down.
        final SharedPreferences sharedPreferencesRemainingTime = getSharedPreferences("remainingTime", MODE_PRIVATE);
        final String myRemainingTimeStringIsUnlocked = sharedPreferencesRemainingTime.getString("remainingTimeIsUnlocked", null);

        if (myRemainingTimeStringIsUnlocked != null) {

            // The flag must be exactly "1" to remove the ad. A missing value or any other value
            // loads an ad, through either of the two identical branches.
            if (myRemainingTimeStringIsUnlocked.equals("1")) {

                mAdView.removeAllViews();

                final SharedPreferences.Editor editorRemainingTime = sharedPreferencesRemainingTime.edit();
                // Read, increment, write back. With a stored 7, this open makes it 8, which is one
                // of the survey thresholds checked below.
                remainingTimeCounter = sharedPreferencesRemainingTime.getInt("remainingTimeCounter", 0);

                remainingTimeCounter++;
                editorRemainingTime.putInt("remainingTimeCounter", remainingTimeCounter);
                editorRemainingTime.apply();

                Bundle bundleRemainingTime = new Bundle();
                bundleRemainingTime.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Cuánto Falta Desbloqueado: Sí");
                bundleRemainingTime.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleRemainingTime);
            }
            else {

                adRequestBuilder = new AdRequest.Builder();
                adRequest = adRequestBuilder.build();
                mAdView.loadAd(adRequest);
            }
        }
        else {

            adRequestBuilder = new AdRequest.Builder();
            adRequest = adRequestBuilder.build();
            mAdView.loadAd(adRequest);
        }

        // Online: the fare data is fetched by FeesLoader, started here with an empty URL array.
        // Offline: it is loaded synchronously from the raw resource on the main thread.
        if (isOnline()) {

            //  - Empezamos con Firebase Analytics

            Bundle bundleData = new Bundle();
            bundleData.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Carga de Datos Via internet");
            bundleData.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleData);

            //  - Morir Firebase Analytics

            new FeesLoader(getApplicationContext()).execute(new URL[0]);
        }
        else {

            loadFeesFromRaw();

            //  - Empezamos con Firebase Analytics

            Bundle bundleData = new Bundle();
            bundleData.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Carga de Datos Via local");
            bundleData.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleData);

            //  - Morir Firebase Analytics
        }

         // The panels and icons are raised above their siblings so they draw over the rest of the
         // layout. Each is null-checked because findViewById returns null when an id is absent
         // from the layout.
         rateView = (RelativeLayout) findViewById(R.id.rateView);

        if (rateView != null) {

            rateView.bringToFront();
        }

         mapImage = (ImageView) findViewById(R.id.map);

        if (mapImage != null) {

            mapImage.bringToFront();
        }

         starImage = (ImageView) findViewById(R.id.star);

        if (starImage != null) {

            starImage.bringToFront();
        }

         noticeImage = (ImageView) findViewById(R.id.notice);

        if (noticeImage != null) {

            noticeImage.bringToFront();
        }

         timeImage = (ImageView) findViewById(R.id.timeImg);

        if (timeImage != null) {

            timeImage.bringToFront();
        }

        TextView leyendView = (TextView) findViewById(R.id.leyend);

        // Loaded from the app's assets; a missing file would make createFromAsset throw.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue-thin.ttf");
        if (leyendView != null) {

            leyendView.setTypeface(font);
        }

        final SharedPreferences.Editor editor = sharedPreferencesRemainingTime.edit();
        // Overwrites the static openCount with the persisted value, then stores it plus one. On a
        // first install the stored default 0 becomes 1.
        openCount = sharedPreferencesRemainingTime.getInt("counter", 0);

        openCount++;
        editor.putInt("counter", openCount);
        editor.apply();

        final String myUUIDString = sharedPreferencesRemainingTime.getString("UUID", null);

        // A UUID is created only when none is stored or the stored value is "0"; otherwise the
        // existing one is kept across opens.
        if (myUUIDString == null || myUUIDString.equals("0")) {

            editor.putString("UUID", UUID.randomUUID().toString());
            editor.apply();
        }

        // On the very first open an empty set is stored under "myStops". The add followed by clear
        // leaves myStopsSet empty before it is written.
        if (openCount == 1) {

            SharedPreferences sp = getSharedPreferences("myStops", MODE_PRIVATE);
            myStopsSet.add("Prueba");
            myStopsSet.clear();

            SharedPreferences.Editor editor2 = sp.edit();
            editor2.putStringSet("myStops", myStopsSet);
            editor2.apply();
        }

        // The usefulness prompt appears only on these exact open counts. For example, the 15th
        // open shows it and the 16th does not.
        if (openCount == 5 || openCount == 15 || openCount == 25 || openCount == 35 || openCount == 45 ||
            openCount == 60 || openCount == 70 || openCount == 100 || openCount == 150 ||
            openCount == 200 || openCount == 250 || openCount == 300 || openCount == 350 ||
            openCount == 400 || openCount == 450 || openCount == 500) {

            rateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_up));
            rateView.setVisibility(View.VISIBLE);
        }

        // Valoraciones de cuánto queda

        rateRemainingTimeView = (RelativeLayout) findViewById(R.id.rateRemainingTime);

        // The survey views are looked up here and again in submitRateRemainingTime, which finds
        // them afresh before using them.
        sliderRateRemainingTime = (SeekBar) findViewById(R.id.sliderRateRemainingTime);
        sliderRateRemainingTime.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
        sliderRateRemainingTime.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        sliderRateRemainingTime.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        // SeekBar.getThumb() exists only from API 16 (JELLY_BEAN), so the thumb is tinted only on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            sliderRateRemainingTime.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        }

        numberQuestionRateRemainingTime = (TextView) findViewById(R.id.numberQuestionRateRemainingTime);
        questionRateRemainingTime = (TextView) findViewById(R.id.questionRateRemainingTime);
        nothingOption = (TextView) findViewById(R.id.nothingRateRemainingTime);
        allOption = (TextView) findViewById(R.id.allRateRemainingTime);
        noButtonRateRemainingTime = (TextView) findViewById(R.id.noButtonRateRemainingTime);
        yesButtonRateRemainingTime = (TextView) findViewById(R.id.yesButtonRateRemainingTime);
        submitRateRemainingTime = (TextView) findViewById(R.id.submitRateRemainingTime);

        // Each threshold also requires rateView to be GONE, so the survey never opens in the same
        // call that just made the usefulness prompt VISIBLE. Example: counter 8 shows the survey,
        // unless this open is also the 5th, 15th or another rating count.
        if ((remainingTimeCounter == 8 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 15 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 25 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 35 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 50 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 70 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 100 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 125 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 150 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 200 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 250 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 300 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 350 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 400 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 450 && rateView.getVisibility() == View.GONE) ||
            (remainingTimeCounter == 500 && rateView.getVisibility() == View.GONE)) {

            // The question text set here is what submitRateRemainingTime compares against to know
            // it is at step one.
            questionRateRemainingTime.setText(R.string.questionAccurateRateRemainingTime);
            nothingOption.setText(R.string.noAccurate);
            allOption.setText(R.string.yesAccurate);

            numberQuestionRateRemainingTime.setText("1/3");

            rateRemainingTimeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_up));
            rateRemainingTimeView.setVisibility(View.VISIBLE);
        }

        // - Fin valoraciones de cuánto queda

        SharedPreferences sharedPreferencesNewFeature = PreferenceManager.getDefaultSharedPreferences(this);
        // 43 is both the default and the value written back below. The banner therefore shows on
        // the first open, or when a different value was stored before this call.
        int currentVerCode = sharedPreferencesNewFeature.getInt("VERSION_CODE", 43);

        notificationNewFeatureView = (RelativeLayout) findViewById(R.id.notificationNewFeature);

        if (openCount == 1 || currentVerCode != 43) {

            notificationNewFeatureView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_up));
            notificationNewFeatureView.setVisibility(View.VISIBLE);
        }

        // Written unconditionally, so on later opens the check above sees 43 and the banner stays
        // hidden unless openCount is 1.
        sharedPreferencesNewFeature.edit().putInt("VERSION_CODE", 43).apply();

        // Procesamos Deep Link

        Intent startedIntent = getIntent();
        // A URI in the launch intent takes priority over extras. Extras are inspected only when
        // there is no data URI.
        Uri deepLink;

        if (startedIntent.getData() != null) {

            //  - Empezamos con Firebase Analytics

            Bundle bundleDeepLink = new Bundle();
            bundleDeepLink.putString(FirebaseAnalytics.Param.ITEM_ID, "DeepLink: " + startedIntent.getData().toString());
            bundleDeepLink.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleDeepLink);

            //  - Morir Firebase Analytics

            deepLink = Uri.parse(startedIntent.getData().toString());

            // hasValidity records whether StopData.validityText was available. A link is resolved
            // only then; otherwise it is ignored.
            Class deepLinkActivity = null;
            Intent intentMainActivity;
            Intent intentDeepLink;

            boolean hasValidity = false;

            // validityText acts as the readiness signal for StopData. Without it,
            // resolveDeepLinkClass would query StopData before it was ready.
            if (StopData.validityText != null) {

                hasValidity = true;
                deepLinkActivity = resolveDeepLinkClass(deepLink);
            }
            else {

                // When the data is not ready yet, the thread waits 2000 ms once and checks again.
                // If it is still null, the link is dropped.
                try {

                    Thread.sleep(2000);

                    if (StopData.validityText != null) {

                        hasValidity = true;
                        deepLinkActivity = resolveDeepLinkClass(deepLink);
                    }
                }
                catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            if (hasValidity) {

                // MainActivity is brought back with CLEAR_TOP | SINGLE_TOP, so this instance stays
                // and is not created (and its open counted) again. The target is then started on
                // top, which leaves the main screen directly beneath it on the back stack. The two
                // calls must keep this order.
                if (deepLinkActivity != null) {

                    intentMainActivity = new Intent(MainActivity.this, MainActivity.class);
                    intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(intentMainActivity);

                    // The target opens last, so it sits on top of the main screen. Back from it
                    // returns here.
                    intentDeepLink = new Intent(MainActivity.this, deepLinkActivity);

                    startActivity(intentDeepLink);
                }
            }
        }
        else if (startedIntent.getExtras() != null) {

            // Extras path: handles launches from a notification tap. The same pair of activity
            // starts is used as for URI links, but no readiness wait is applied here.
            Class deepLinkActivity = null;
            Intent intentMainActivity;
            Intent intentDeepLink;

            // Each key is checked on its own, so one extras bundle can both log the notification
            // open and route through "viewToOpen".
            Set<String> keys = startedIntent.getExtras().keySet();

            for (String key : keys) {

                Object value = null;

                if (key.equals("click_action")) {

                    //  - Empezamos con Firebase Analytics

                    Bundle bundleClick = new Bundle();
                    bundleClick.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Apertura desde Notificación Sí");
                    bundleClick.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleClick);

                    //  - Morir Firebase Analytics
                }

                if (key.equals("viewToOpen")) {

                    value = startedIntent.getExtras().get("viewToOpen");

                    // Only a String value is parsed as a URI; any other type is skipped.
                    if (value instanceof String) {

                        deepLinkActivity = resolveDeepLinkClass(Uri.parse(value.toString()));

                        if (deepLinkActivity != null) {

                            intentMainActivity = new Intent(MainActivity.this, MainActivity.class);
                            intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            startActivity(intentMainActivity);

                            intentDeepLink = new Intent(MainActivity.this, deepLinkActivity);

                            startActivity(intentDeepLink);
                        }
                    }
                }
            }
        }

        // - Procesamos Deep Link - Morir

        FirebaseInstanceId.getInstance().getToken();

        // The result only decides which of two analytics events is logged; the app's behaviour
        // does not depend on it otherwise.
        RootChecker rootChecker = new RootChecker();

        if (rootChecker.isRooted()) {

            //  - Empezamos con Firebase Analytics

            Bundle bundleRooted = new Bundle();
            bundleRooted.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Rooted YES");
            bundleRooted.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleRooted);

            //  - Morir Firebase Analytics
        }
        else {

            //  - Empezamos con Firebase Analytics

            Bundle bundleRooted = new Bundle();
            bundleRooted.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Rooted NO");
            bundleRooted.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleRooted);

            //  - Morir Firebase Analytics
        }
    }

    // Evaluación Cuánto Falta

    public void clickYesButtonRateRemainingTime (View view) {

        // The button's current label decides the action. submitRateRemainingTime sets it to the
        // review text when both ratings were above 70, and to the e-mail text otherwise.
        rateRemainingTimeView = (RelativeLayout) findViewById(R.id.rateRemainingTime);
        yesButtonRateRemainingTime = (TextView) findViewById(R.id.yesButtonRateRemainingTime);

        if (yesButtonRateRemainingTime.getText().toString().equals(getString(R.string.yesRateRemainingTime))) {

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleYesPressed = new Bundle();
            bundleYesPressed.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Evaluación Cuánto Falta - Deja reseña");
            bundleYesPressed.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleYesPressed);

            //  - Morir Firebase Analytics

            Intent intent = new Intent (Intent.ACTION_VIEW);

            // The Play Store app URI is tried first, then the store's web page. A toast is shown
            // only if neither can be opened.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));

            if (startActivityIfPossible(intent)) {

            } else {

                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                if (startActivityIfPossible(intent)) {

                } else {

                    Toast.makeText(MainActivity.this, R.string.errorOpenGooglePlay, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (yesButtonRateRemainingTime.getText().toString().equals(getString(R.string.emailRateRemainingTime))) {

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleYesPressed = new Bundle();
            bundleYesPressed.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Evaluación Cuánto Falta - Pone un correo");
            bundleYesPressed.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleYesPressed);

            //  - Morir Firebase Analytics

            Intent intent = new Intent (MainActivity.this, mail.class);

            startActivity (intent);
        }
        else {
            // An unrecognised label returns early, so the panel stays visible and nothing is
            // logged.
            return;
        }

        // Both recognised actions end here, hiding the survey panel after the store or mail screen
        // has been started.
        rateRemainingTimeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
        rateRemainingTimeView.setVisibility(View.GONE);
    }

    /**
     * Logs the refusal and hides the survey panel, whatever step it is at.
     */
    public void clickNoButtonRateRemainingTime (View view) {

        //  - Empezamos con Firebase Analytics

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleNoPressed = new Bundle();
        bundleNoPressed.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Evaluación Cuánto Falta - No deja reseña ni correo");
        bundleNoPressed.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleNoPressed);

        //  - Morir Firebase Analytics

        rateRemainingTimeView = (RelativeLayout) findViewById(R.id.rateRemainingTime);

        rateRemainingTimeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
        rateRemainingTimeView.setVisibility(View.GONE);
    }

    /**
     * Advances the three-step survey, using the question text currently shown to tell which step
     * is active. At step one the slider value is saved and the satisfaction question is shown. At
     * step two the final buttons are chosen and shown. At the thanks text nothing happens.
     */
    public void submitRateRemainingTime (View view) {

        rateRemainingTimeView = (RelativeLayout) findViewById(R.id.rateRemainingTime);
        sliderRateRemainingTime = (SeekBar) findViewById(R.id.sliderRateRemainingTime);

        numberQuestionRateRemainingTime = (TextView) findViewById(R.id.numberQuestionRateRemainingTime);
        questionRateRemainingTime = (TextView) findViewById(R.id.questionRateRemainingTime);
        nothingOption = (TextView) findViewById(R.id.nothingRateRemainingTime);
        allOption = (TextView) findViewById(R.id.allRateRemainingTime);
        noButtonRateRemainingTime = (TextView) findViewById(R.id.noButtonRateRemainingTime);
        yesButtonRateRemainingTime = (TextView) findViewById(R.id.yesButtonRateRemainingTime);
        submitRateRemainingTime = (TextView) findViewById(R.id.submitRateRemainingTime);

        // Each slider value is logged in the event's item id before it is stored in a field.
        if (questionRateRemainingTime.getText().toString().equals(getString(R.string.questionAccurateRateRemainingTime))) {

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleFirstRating = new Bundle();
            bundleFirstRating.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Precisión Cuánto Falta: " + String.valueOf(sliderRateRemainingTime.getProgress()));
            bundleFirstRating.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleFirstRating);

            //  - Morir Firebase Analytics

            firstRating = sliderRateRemainingTime.getProgress();
            // firstRating is set just above from the slider's progress before the view changes,
            // because the slider is reset to 50 for the next question.
            numberQuestionRateRemainingTime.setText("2/3");

            questionRateRemainingTime.setText(getString(R.string.questionSatisfactionRateRemainingTime));
            nothingOption.setText(getString(R.string.noSatisfied));
            allOption.setText(getString(R.string.yesSatisfied));

            sliderRateRemainingTime.setProgress(50);
        }
        else if (questionRateRemainingTime.getText().toString().equals(getString(R.string.questionSatisfactionRateRemainingTime))) {

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleSecondRating = new Bundle();
            bundleSecondRating.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Satisfacción Cuánto Falta: " + String.valueOf(sliderRateRemainingTime.getProgress()));
            bundleSecondRating.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleSecondRating);

            //  - Morir Firebase Analytics

            secondRating = sliderRateRemainingTime.getProgress();

            // Both values must be strictly above 70 for the review button. For example, 80 and 75
            // give the review label, while 80 and 70 give the e-mail label.
            if (firstRating > 70 && secondRating > 70) {

                yesButtonRateRemainingTime.setText(getString(R.string.yesRateRemainingTime));
            }
            else {

                yesButtonRateRemainingTime.setText(getString(R.string.emailRateRemainingTime));
            }

            // Step three hides the slider and the submit button and shows the yes/no pair, whose
            // label is read by clickYesButtonRateRemainingTime.
            numberQuestionRateRemainingTime.setText("3/3");

            questionRateRemainingTime.setText(getString(R.string.thanksRateRemainingTime));

            nothingOption.setVisibility(View.GONE);
            allOption.setVisibility(View.GONE);
            sliderRateRemainingTime.setVisibility(View.GONE);
            submitRateRemainingTime.setVisibility(View.GONE);

            noButtonRateRemainingTime.setVisibility(View.VISIBLE);
            yesButtonRateRemainingTime.setVisibility(View.VISIBLE);
        }
    }

    // - Evaluacion Cuánto Falta - Morir

    public void goToTimeRemaining(View view) {

        // The six goTo methods are layout onClick handlers, each starting one screen on top of
        // this one.
        startActivity(new Intent(this, remainingMinutesPager.class));
    }

    public void goToAbout(View view) {

        startActivity(new Intent(this, about.class));
    }

    public void goToLines(View view) {

        startActivity(new Intent(this, lines.class));
    }

    public void goToNotices(View view) {

        startActivity(new Intent(this, notices.class));
    }

    public void goToMyStops(View view) {

        startActivity(new Intent(this, mystops.class));
    }

    public void goToFees(View view) {

        startActivity(new Intent(this, fees.class));
    }

    /**
     * Usefulness prompt, "yes" button. The first press on the initial question switches the text
     * to a follow-up asking for a store review. On the "not useful" follow-up, yes opens the mail
     * screen; on the "useful" follow-up, yes opens the store.
     */
    public void yesPressed (View view) {
        usefulQuestion = (TextView) findViewById (R.id.questionrate);
        noUsefulButton = (TextView) findViewById (R.id.noRate);
        yesUsefulButton = (TextView) findViewById (R.id.yesRate);

        // The state blocks run in this order so one press moves through at most one step. The
        // initial-question block is last and sets text that the earlier block checks; moving it to
        // the top would let a single press fire both.
        if (usefulQuestion.getText().toString().equals(getString(R.string.notUsefulString))) {

            // Mail screen for users who said the app was not useful and agreed to write.
            Intent intent = new Intent(MainActivity.this, mail.class);

            startActivity(intent);

            rateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
            rateView.setVisibility(View.GONE);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleNotUseful = new Bundle();
            bundleNotUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - No útil: Sí correo");
            bundleNotUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleNotUseful);

            //  - Morir Firebase Analytics
        }

        if (usefulQuestion.getText().toString().equals(getString(R.string.yesUsefulString))) {

            Intent intent = new Intent (Intent.ACTION_VIEW);

            // Same store fallback chain as in the survey: the app URI, then the web page, then a
            // toast.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));

            if (startActivityIfPossible(intent)) {

            } else {

                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                if (startActivityIfPossible(intent)) {

                } else {

                    Toast.makeText(MainActivity.this, R.string.errorOpenGooglePlay, Toast.LENGTH_SHORT).show();
                }
            }

            rateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
            rateView.setVisibility(View.GONE);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleUseful = new Bundle();
            bundleUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - Sí útil: Sí valora");
            bundleUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleUseful);

            //  - Morir Firebase Analytics
        }

        // Initial question: turning it into the "useful" follow-up changes both button labels too,
        // so the next press is handled by the block above.
        if (usefulQuestion.getText().toString().equals(getString(R.string.usefulString))) {

            usefulQuestion.setText(R.string.yesUsefulString);
            noUsefulButton.setText(R.string.yesUsefulNoString);
            yesUsefulButton.setText(R.string.yesUsefulYesString);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleYesQuestionUseful = new Bundle();
            bundleYesQuestionUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - Sí útil");
            bundleYesQuestionUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleYesQuestionUseful);

            //  - Morir Firebase Analytics
        }
    }

    /**
     * Usefulness prompt, "no" button. On either follow-up it just dismisses the panel. On the
     * initial question it switches to the "not useful" follow-up, which offers e-mail.
     */
    public void noPressed (View view) {
        usefulQuestion = (TextView) findViewById (R.id.questionrate);
        noUsefulButton = (TextView) findViewById (R.id.noRate);
        yesUsefulButton = (TextView) findViewById (R.id.yesRate);

        // The same ordering rule as in yesPressed holds here: the initial-question block sets
        // notUsefulString, which this earlier block checks, so it must stay last.
        if (usefulQuestion.getText().toString().equals(getString(R.string.notUsefulString))) {

            rateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
            rateView.setVisibility(View.GONE);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleNotUseful = new Bundle();
            bundleNotUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - No útil: No correo");
            bundleNotUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleNotUseful);

            //  - Morir Firebase Analytics
        }

        if (usefulQuestion.getText().toString().equals(getString(R.string.yesUsefulString))) {

            rateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
            rateView.setVisibility(View.GONE);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleUseful = new Bundle();
            bundleUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - Sí útil: No valora");
            bundleUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleUseful);

            //  - Morir Firebase Analytics
        }

        if (usefulQuestion.getText().toString().equals(getString(R.string.usefulString))) {

            usefulQuestion.setText(R.string.notUsefulString);
            noUsefulButton.setText(R.string.notUsefulNoString);
            yesUsefulButton.setText(R.string.notUsefulYesString);

            //  - Empezamos con Firebase Analytics

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleNoQuestionUseful = new Bundle();
            bundleNoQuestionUseful.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Valoraciones - No útil");
            bundleNoQuestionUseful.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleNoQuestionUseful);

            //  - Morir Firebase Analytics
        }
    }

    /**
     * Called by the banner's OK button; it only hides the banner. The stored value that kept it
     * hidden was already written in onCreate.
     */
    public void okNotificationNewFeature (View view) {

        notificationNewFeatureView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down));
        notificationNewFeatureView.setVisibility(View.GONE);
    }

    /**
     * Returns true without inflating items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Returns true for any item, so the selection is consumed and not passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;
    }
}
