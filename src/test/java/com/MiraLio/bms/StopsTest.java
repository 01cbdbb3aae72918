/*
 * Drives the app's stop, saved-stop, improve-area, remaining-time, purchase and thank-you screens
 * under Robolectric and checks what each one shows, stores or starts. Screen opens activities,
 * follows the activity an action started, taps buttons by their visible text and reports started
 * intents. The tests call a bare Screen.started() before an action and read get(0) after it, so
 * they rely on it returning only the intents started since the previous call. State passes between
 * screens through StopData's static fields and the "remainingTime" preferences, so tests set these
 * before opening a screen and read them after a tap.
 */
package com.MiraLio.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Stop screens, saved stops, improve this area and the paid remaining-time service (JOBS.md 12-18). */
@RunWith(RobolectricTestRunner.class)
public class StopsTest {

    @Before
    public void freshProcess() {
        // StopData's static fields outlive each test's activities, so a validityText left by one
        // test would reach the next; it is the only one cleared here.
        StopData.validityText = null;
    }

    private static void offline() {
        // A null active network makes the next screen opened see no connection, which is what
        // brings up the needs-internet dialogs checked below.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static void unlock() {
        // This is the same key and value that a purchase writes (see buyingTheServiceUnlocksIt).
        // commit() writes it before returning, so a screen opened next already reads it.
        Screen.prefs("remainingTime").edit().putString("remainingTimeIsUnlocked", "1").commit();
    }

    /** The main screen, then the deep link bms://parada_CODE, as a user opens a stop from outside. */
    private static stopFull openStop(String code) {
        Screen.start();
        return (stopFull) Screen.follow(Screen.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bms://parada_" + code))));
    }

    /** Each row of a stop's list: the line's name and its minutes. */
    private static List<String> rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        // getView(i, null, view) builds each row afresh without a recycled view, so the text comes
        // from the adapter's data even when the list has never been laid out. A row reads, for
        // example, "Aldeatejada - Salamanca 7".
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            rows.add(((TextView) row.findViewById(R.id.lineName)).getText() + " " + ((TextView) row.findViewById(R.id.minutes)).getText());
        }
        return rows;
    }

    private static String minutesToNextBus() {
        String[] hour = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date()).split(":");
        // Expected minutes on a 15-minute step from the hour. At 10:04, 604 % 15 = 4, and 15 - 4 =
        // 11. At 10:15, 615 % 15 = 0 gives 15, which the outer % 15 turns into 0.
        return String.valueOf((15 - (Integer.parseInt(hour[0]) * 60 + Integer.parseInt(hour[1])) % 15) % 15);
    }

    @Test
    public void unlockedStopShowsTheServersMinutesForEachLineAndDirection() {
        unlock();
        // Taken before and after the load, because a minute may turn while it runs; each row must
        // match one of the two values.
        String before = minutesToNextBus();
        stopFull screen = openStop("225");
        // The test waits until the return list has an adapter before it reads either list.
        Screen.until(() -> ((ListView) screen.findViewById(R.id.linesOnThisStopListReturn)).getAdapter() != null);
        String after = minutesToNextBus();
        assertEquals("La Vaguada", screen.getTitle().toString());
        List<String> oneWay = rows(screen, R.id.linesOnThisStopListOneWay);
        List<String> back = rows(screen, R.id.linesOnThisStopListReturn);
        assertEquals(3, oneWay.size());
        assertEquals(3, back.size());
        String[] lines = {"29. Sta. Marta - Hospitales - Universidad - Salamanca", "Aldeatejada - Salamanca", "39. Carbajosa de la Sagrada - Campus - Salamanca"};
        for (int i = 0; i < 3; i++) {
            assertTrue(oneWay.get(i), oneWay.get(i).equals(lines[i] + " " + before) || oneWay.get(i).equals(lines[i] + " " + after));
            assertTrue(back.get(i), back.get(i).equals(lines[i] + " " + before) || back.get(i).equals(lines[i] + " " + after));
        }
        // Once unlocked, the unlock button is hidden; when locked it is VISIBLE, as
        // stopWithoutTheServiceOrConnectionShowsQuestionMarks checks.
        assertEquals(View.GONE, screen.findViewById(R.id.unlockRemainingMinutesButton).getVisibility());

        // A tap on a line opens it
        Screen.started();
        // Row 1 of the return list is "Aldeatejada - Salamanca", whose line code is "011".
        shadowOf((ListView) screen.findViewById(R.id.linesOnThisStopListReturn)).performItemClick(1);
        assertEquals("011", StopData.selectedLineCode);
        assertEquals(line.class, Screen.follow(screen).getClass());

        // The ND dialog explains the missing minutes
        Screen.tap(screen, screen.getString(R.string.goEarly));
        // The dialog's text sits in the platform's android.R.id.message view.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.ndInfoMessage), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anAnswerWithAnErrorShowsNd() {
        stopFull screen = openStop("109");
        // Both lists are static, so they are emptied here; afterwards only the loaders called
        // below fill them.
        stopFull.oneWayTimes.clear();
        stopFull.returnTimes.clear();
        // What the replacement answers to a line it does not know, and to a missing parameter
        new TimeRemainingLoader(screen).doInBackground("https://www.transit-times.example/api/time/calc.php?hour=10:04&date=16-12-2026&sid=109&rid=099&dir=1");
        // doInBackground runs directly on the test thread, so each answer has landed before the
        // next line. dir=1 feeds the one-way list and dir=2 the return list, and both of these
        // answers give ND.
        new TimeRemainingLoader(screen).doInBackground("https://www.transit-times.example/api/time/calc.php?hour=10:04&sid=109&rid=003&dir=2");
        // This rebuilds both lists from the collected times; each holds the stop's single line
        // with ND.
        screen.checkAllLoaded();
        assertEquals(Arrays.asList("22. H. Los Montalvos - Salamanca ND"), rows(screen, R.id.linesOnThisStopListOneWay));
        assertEquals(Arrays.asList("22. H. Los Montalvos - Salamanca ND"), rows(screen, R.id.linesOnThisStopListReturn));

        new TimeRemainingLoader(screen).doInBackground("https://www.transit-times.example/api/time/calc.php?hour=10:04&date=16-12-2026&sid=109&rid=003&dir=2");
        // A complete request is appended after the earlier ND, in call order. It gives 11,
        // matching the 10:04 trace in minutesToNextBus.
        assertEquals(Arrays.asList("ND", "11"), stopFull.returnTimes);
    }

    @Test
    public void stopWithoutTheServiceOrConnectionShowsQuestionMarks() {
        stopFull screen = openStop("109");
        // When the service is locked, the minutes show "?" while online as well.
        assertEquals(Arrays.asList("22. H. Los Montalvos - Salamanca ?"), rows(screen, R.id.linesOnThisStopListOneWay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unlockRemainingMinutesButton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.goTimetablesButton).getVisibility());
        Screen.started();
        // Both buttons are tapped before started() is read, so the intents appear in tap order:
        // the pager first, then improveArea.
        for (int button : new int[]{R.string.timeRemaining, R.string.mejorar_esta_zona}) {
            Screen.tap(screen, screen.getString(button));
        }
        List<Intent> started = Screen.started();
        assertEquals(remainingMinutesPager.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(improveArea.class.getName(), started.get(1).getComponent().getClassName());

        unlock();
        offline();
        // The intent carries no extras, yet the same stop's line is listed, so the stop comes from
        // what openStop left behind. Here the service is unlocked but offline.
        screen = (stopFull) Screen.open(new Intent(screen, stopFull.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read from appcompat's alertTitle id because the dialog is a support
        // AlertDialog.
        assertEquals(screen.getString(R.string.thisServiceNeedsInternet),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(Arrays.asList("22. H. Los Montalvos - Salamanca ?"), rows(screen, R.id.linesOnThisStopListReturn));
        Screen.started();
        // The timetables button, GONE in the first half of this test, is now reachable and leads
        // to the lines screen.
        Screen.tap(screen, screen.getString(R.string.timetables));
        assertEquals(lines.class.getName(), Screen.started().get(0).getComponent().getClassName());
    }

    @Test
    public void legacyStopScreenListsItsLines() {
        // The legacy screen takes its stop from StopData, not from the intent.
        StopData.selectedStopCode = "225";
        StopData.selectedStopName = "La Vaguada";
        stop screen = (stop) Screen.open(new Intent(RuntimeEnvironment.getApplication(), stop.class));
        ListView list = (ListView) screen.findViewById(R.id.linesOnThisStopList);
        assertEquals(3, list.getAdapter().getCount());
        // Items are plain line names, so the middle one compares directly as a String.
        assertEquals("Aldeatejada - Salamanca", list.getAdapter().getItem(1));
        // Item 2 is the Carbajosa line, code "014".
        shadowOf(list).performItemClick(2);
        assertEquals("014", StopData.selectedLineCode);
        assertEquals(line.class, Screen.follow(screen).getClass());
    }

    @Test
    public void savedStopsAreListedAndOpenTheirStop() {
        MainActivity main = Screen.start();
        Screen.tap(main, main.getString(R.string.myStops));
        mystops empty = (mystops) Screen.follow(main);
        // With nothing saved, the list is hidden and scrollMyStops is shown instead.
        assertEquals(View.GONE, empty.findViewById(R.id.myStopsList).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.scrollMyStops).getVisibility());

        // Saved with the star of a line's stop list
        StopData.selectedLineCode = "011";
        // Only selectedLineCode chooses which line's stops are listed.
        stops lineStops = (stops) Screen.open(new Intent(main, stops.class));
        ListView stopList = (ListView) lineStops.findViewById(R.id.stopsList);
        // Tapping the star of row 3 saves that stop; the asserts below show it is La Vaguada, code
        // 225.
        stopList.getAdapter().getView(3, null, stopList).findViewById(R.id.img).performClick();

        // My stops is opened again from the main screen, so a new list is built that includes the
        // saved stop.
        Screen.tap(main, main.getString(R.string.myStops));
        mystops saved = (mystops) Screen.follow(main);
        ListView list = (ListView) saved.findViewById(R.id.myStopsList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("La Vaguada", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals("225", StopData.selectedStopCode);
        assertEquals("La Vaguada", StopData.selectedStopName);
        assertEquals(stopFull.class, Screen.follow(saved).getClass());
    }

    @Test
    public void improveAreaLoadsTheFormForTheStop() {
        Screen.start();
        // This is read after the main screen has started, and the form URL must carry this same
        // UUID.
        String uuid = Screen.prefs("remainingTime").getString("UUID", null);
        stopFull stop = openStop("000");
        Screen.tap(stop, stop.getString(R.string.mejorar_esta_zona));
        improveArea screen = (improveArea) Screen.follow(stop);
        String url = shadowOf((WebView) screen.findViewById(R.id.improveAreaWV)).getLastLoadedUrl();
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        // Only the date is fixed; the hour after "&hour=" is not checked, since it may change
        // during the test.
        assertTrue(url, url.startsWith("https://www.busfeedback.example/mejorarzona/form.php?date=" + date + "&hour="));
        assertTrue(url, url.contains("&uuid=" + uuid + "&os=Android%2035&device="));
        assertTrue(url, url.endsWith("&version=2.5.3%20(vc.%2043)&stop=Gran%20V%C3%ADa&row=1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());

        // A link inside the page loads the form again instead
        WebView web = (WebView) screen.findViewById(R.id.improveAreaWV);
        // Returning true keeps the WebView from following the link. The screen loads the form URL
        // again, so the last loaded URL stays the same.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.busfeedback.example/elsewhere"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionShare));
        Intent share = Screen.started().get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.improveAreaShareTxt), share.getStringExtra(Intent.EXTRA_TEXT));

        offline();
        screen = (improveArea) Screen.open(new Intent(screen, improveArea.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the main looper's pending tasks so the button's effect has happened before
        // finishing is checked.
        Screen.idle(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remainingTimePagesLeadToTheBuyScreen() {
        MainActivity main = Screen.start();
        Screen.tap(main, main.getString(R.string.timeRemaining));
        remainingMinutesPager screen = (remainingMinutesPager) Screen.follow(main);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.remainingMinutesPager);
        // Pages are read as the pager's child views, in order.
        View first = ((ViewGroup) pager).getChildAt(0);
        assertEquals("https://www.transit-app.example/api/time/timeRemainingIntro1.php",
                shadowOf((WebView) first.findViewById(R.id.remainingMinutesWebView)).getLastLoadedUrl());
        assertEquals(View.GONE, first.findViewById(R.id.goToBuyRemainingTimeButton).getVisibility());
        // The black dot marks the page being shown.
        assertEquals(android.graphics.Color.BLACK, LinesTest.dot(first, R.id.circle1));

        // The page switch is not animated, and idle(0) lets the pager lay out its second child
        // before it is read.
        pager.setCurrentItem(1, false);
        Screen.idle(0);
        View second = ((ViewGroup) pager).getChildAt(1);
        assertEquals("https://www.transit-app.example/api/time/timeRemainingIntro2.php",
                shadowOf((WebView) second.findViewById(R.id.remainingMinutesWebView)).getLastLoadedUrl());
        assertEquals(android.graphics.Color.BLACK, LinesTest.dot(second, R.id.circle2));
        Screen.started();
        second.findViewById(R.id.goToBuyRemainingTimeButton).performClick();
        assertEquals(buyRemainingTime.class.getName(), Screen.started().get(0).getComponent().getClassName());

        // On page 1, back returns to page 0 instead of closing the screen.
        screen.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(!screen.isFinishing());

        offline();
        Screen.open(new Intent(screen, remainingMinutesPager.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.idle(0);
        // With no connection, the negative button leads to the main screen rather than only
        // closing this one.
        assertEquals(MainActivity.class.getName(), Screen.started().get(0).getComponent().getClassName());
    }

    @Test
    public void buyingTheServiceUnlocksIt() {
        Screen.start();
        buyRemainingTime screen = (buyRemainingTime) Screen.open(new Intent(RuntimeEnvironment.getApplication(), buyRemainingTime.class));
        Button buy = (Button) screen.findViewById(R.id.buyRemainingTimeButton);
        // The button first reads R.string.unlock until the price query answers. The stub returns
        // an empty DETAILS_LIST, so the text then becomes "ND".
        Screen.until(() -> !buy.getText().toString().equals(screen.getString(R.string.unlock)));
        assertEquals("ND", buy.getText().toString());
        buy.performClick();
        // The purchase is started for result with request code 1001, so the result below has to
        // use the same code.
        assertEquals(1001, shadowOf(screen).getLastIntentSenderRequest().requestCode);

        // The stub store never returns a result, so the test delivers the purchase data itself.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"cuantofalta\"}"));
        assertEquals("1", Screen.prefs("remainingTime").getString("remainingTimeIsUnlocked", null));
        List<Intent> started = Screen.started();
        assertEquals(thankYouRemainingTime.class.getName(), started.get(started.size() - 1).getComponent().getClassName());

        // From then on: no ad on the main screen, and the purchase is not offered again
        int ads = ShadowLog.getLogsForTag("AdView").size();
        // The AdView stub logs once per loadAd, so an unchanged count means the main screen
        // requested no ad.
        Screen.start();
        assertEquals(ads, ShadowLog.getLogsForTag("AdView").size());
        // Once unlocked, a second tap only reports the restored purchase instead of starting the
        // purchase flow again.
        buy.performClick();
        assertEquals(screen.getString(R.string.restoredPurchaseOK), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thankYouScreensLoadTheirPages() {
        // Each thank-you screen loads one fixed page into its own WebView.
        Activity mapPro = Screen.open(new Intent(RuntimeEnvironment.getApplication(), thankYouMapPro.class));
        assertEquals("https://www.transit-data.example/api/map/mapProThankYou.php",
                shadowOf((WebView) mapPro.findViewById(R.id.thankYouMapProWV)).getLastLoadedUrl());
        Activity time = Screen.open(new Intent(RuntimeEnvironment.getApplication(), thankYouRemainingTime.class));
        assertEquals("https://www.transit-data.example/api/time/timeRemainingThankYou.php",
                shadowOf((WebView) time.findViewById(R.id.thankYouRemainingTimeWV)).getLastLoadedUrl());
    }
}
