/*
 * Drives the line screens under Robolectric through the Screen helper, tapping and following
 * started intents as a person would, and checks what each screen shows and stores. Most tests
 * start at the main screen, pick a line by its list position and then a button on the line screen.
 * Others set StopData's static selection and open a screen directly, because the screens read the
 * chosen line from there. Shared state sits in StopData statics, SharedPreferences and the queue
 * of started intents. Screen.started drains that queue, so tests call it to throw away earlier
 * starts before checking new ones.
 */
package com.MiraLio.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import servers.AppServers;

/** Lines, line screen, stops of a line, timetables, line map and Map Pro (JOBS.md 6-11). */
@RunWith(RobolectricTestRunner.class)
public class LinesTest {

    @Before
    public void freshProcess() {
        // The selection is static, so it is cleared before each test; a line picked in an earlier
        // test then can't decide what a later one shows.
        StopData.selectedLineCode = null;
        StopData.selectedLineName = null;
    }

    /** From the main screen, Lines, then the line at this position. */
    private static line openLine(int position) {
        MainActivity main = Screen.start();
        // Drains what the main screen started while opening, so follow below only opens what the
        // Lines tap starts.
        Screen.started();
        Screen.tap(main, main.getString(R.string.lines));
        lines list = (lines) Screen.follow(main);
        // Tapping a row stores the line's code and name in StopData, which the line screen then
        // reads.
        shadowOf((ListView) list.findViewById(R.id.linesList)).performItemClick(position);
        return (line) Screen.follow(list);
    }

    private static Activity openFromLine(int position, int button) {
        // The button is found by its label, which is the resource string passed in, such as
        // R.string.map.
        line screen = openLine(position);
        Screen.tap(screen, screen.getString(button));
        return Screen.follow(screen);
    }

    private static int resourceOf(ImageView image) {
        // Robolectric records which resource a drawable was inflated from, so images are compared
        // by resource id and not by pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void linesListShowsUrbanThenRegionalLinesAndOpensTheTappedOne() {
        MainActivity main = Screen.start();
        Screen.tap(main, main.getString(R.string.lines));
        lines list = (lines) Screen.follow(main);
        ListView view = (ListView) list.findViewById(R.id.linesList);
        assertEquals(25, view.getAdapter().getCount());
        assertEquals("27. Cabrerizos - Salamanca", view.getAdapter().getItem(0));
        assertEquals("24. Nocturno Norte", view.getAdapter().getItem(11));
        assertEquals("Calzada - Salamanca", view.getAdapter().getItem(14));

        shadowOf(view).performItemClick(3);
        assertEquals("004", StopData.selectedLineCode);
        assertEquals("20. Santa Marta - Salamanca", StopData.selectedLineName);
        // The tap is also logged to analytics; Screen.events strips the log prefix, leaving the
        // item_id shown here.
        assertTrue(Screen.events().contains("Android - Línea pulsada: 20. Santa Marta - Salamanca"));
        assertEquals(line.class, Screen.follow(list).getClass());
    }

    @Test
    public void lineScreenDescribesTheLineAndLeadsToItsScreens() {
        line screen = openLine(8);
        assertEquals("25/35. San Cristóbal - Monterrubio - Villares - Salamanca", screen.getTitle().toString());
        TextView subtitle = (TextView) screen.findViewById(R.id.subtitleLine);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertTrue(subtitle.getText().toString().startsWith("25: Desde y hasta Monterrubio"));
        // The route is HTML that the screen hands to loadDataWithBaseURL, so its accents appear as
        // entities and some stops sit in red spans.
        String route = shadowOf((WebView) screen.findViewById(R.id.descriptionWV)).getLastLoadDataWithBaseURL().data;
        assertTrue(route, route.contains("San Crist&oacute;bal - <span style='color:red'>Ctra. Fuentesa&uacute;co"));
        assertEquals(View.GONE, screen.findViewById(R.id.moreInfoButton).getVisibility());

        // Clears the queue so that the three taps below are the only starts read afterwards.
        Screen.started();
        for (int button : new int[]{R.string.map, R.string.stops, R.string.timetables}) {
            Screen.tap(screen, screen.getString(button));
        }
        // started returns oldest first, so the indices follow the order of the taps: map, stops,
        // timetables.
        List<Intent> started = Screen.started();
        assertEquals(map.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(stops.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(timetables.class.getName(), started.get(2).getComponent().getClassName());
    }

    @Test
    public void lineScreenVariants() {
        // 011 alone has more information, in the app's language
        line screen = openLine(10);
        Button moreInfo = (Button) screen.findViewById(R.id.moreInfoButton);
        assertEquals(View.VISIBLE, moreInfo.getVisibility());
        assertEquals("More information here", moreInfo.getText().toString());
        Screen.started();
        moreInfo.performClick();
        // The button starts a view intent whose data is the web page, and no activity of the app.
        assertEquals("http://www.autocarescosme.com/rutas/metropolitano/salamanca-aldeatejada", Screen.started().get(0).getDataString());
        assertEquals(View.GONE, screen.findViewById(R.id.subtitleLine).getVisibility());

        // A regional line is described by its name
        screen = openLine(16);
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.descriptionWV)).getLastLoadDataWithBaseURL().data.contains("Aldearrubia - <span style='color:red'>San Morales"));

        // No line selected: back to a fresh main screen and the lines list
        StopData.selectedLineCode = null;
        Screen.started();
        // With no code selected, the line screen starts a main screen that clears the task, then
        // the lines list, and shows a toast.
        Screen.open(new Intent(RuntimeEnvironment.getApplication(), line.class));
        List<Intent> started = Screen.started();
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(lines.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(screen.getString(R.string.msgBugLines), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopsOfALineOpenTheStopAndStarIt() {
        stops screen = (stops) openFromLine(2, R.string.stops);
        ListView list = (ListView) screen.findViewById(R.id.stopsList);
        // Row 2 of the list uses the stops in StopData.line3Codes, so the adapter has one row per
        // code.
        assertEquals(StopData.line3Codes.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.item);
        assertEquals("Hospital Los Montalvos", name.getText().toString());
        ImageView star = (ImageView) row.findViewById(R.id.img);
        // A white star marks a stop that is not saved yet; yellow marks a saved one.
        assertEquals(R.drawable.star_filled_white, resourceOf(star));

        star.performClick();
        assertEquals(R.drawable.star_filled_yellow, resourceOf(star));
        // The first row's stop code, 101, is the only member of the saved set after one tap.
        assertEquals(Collections.singleton("101"), Screen.prefs("myStops").getStringSet("myStops", null));

        // The saved star shows again on the next visit; a second tap removes it
        stops again = (stops) Screen.open(new Intent(screen, stops.class));
        ListView list2 = (ListView) again.findViewById(R.id.stopsList);
        View row2 = list2.getAdapter().getView(0, null, list2);
        assertEquals(R.drawable.star_filled_yellow, resourceOf((ImageView) row2.findViewById(R.id.img)));
        row2.findViewById(R.id.img).performClick();
        // Removing the last stop stores an empty set, not a missing key, so the null default is
        // never returned.
        assertEquals(new HashSet<String>(), Screen.prefs("myStops").getStringSet("myStops", null));

        // Drains the earlier starts so that follow opens only what the row taps start.
        Screen.started();
        // Tapping the name in row 13 selects stop 000 and starts the full stop screen.
        list.getAdapter().getView(13, null, list).findViewById(R.id.item).performClick();
        assertEquals("000", StopData.selectedStopCode);
        assertEquals("Gran Vía", StopData.selectedStopName);
        assertEquals(stopFull.class, Screen.follow(screen).getClass());

        // The row outside its name opens the stop too
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("113", StopData.selectedStopCode);
        assertEquals(stopFull.class, Screen.follow(screen).getClass());
    }

    private static View page(timetables screen, int index) {
        // The pager holds two pages, one for each direction; child 0 is the first page and child 1
        // the second, which assumes both are attached in page order.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        return ((ViewGroup) pager).getChildAt(index);
    }

    private static String times(View page, int grid) {
        // Each grid cell is a TextView; the texts are joined with single spaces and the trailing
        // one trimmed, giving for example "07:00 07:30 ...".
        GridView view = (GridView) page.findViewById(grid);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            cells.append(((TextView) view.getAdapter().getView(i, null, view)).getText()).append(' ');
        }
        return cells.toString().trim();
    }

    /** The colour a page dot is painted in (its drawable's state is shared by both pages). */
    static int dot(View page, int id) {
        // No public getter gives the fill colour, so it is read from the drawable's mFillPaint
        // field by reflection.
        Object drawable = ((ImageView) page.findViewById(id)).getDrawable();
        return ((Paint) ReflectionHelpers.getField(drawable, "mFillPaint")).getColor();
    }

    private static int colour(View page, int id) {
        // The header background must be a plain ColorDrawable, or the cast throws.
        return ((ColorDrawable) page.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void timetablesShowBothDirectionsWithTheLinesTimesAndNotes() {
        timetables screen = (timetables) openFromLine(3, R.string.timetables);
        assertEquals("20. Santa Marta - Salamanca", screen.getTitle().toString());
        View to = page(screen, 0);
        View from = page(screen, 1);
        assertEquals(screen.getString(R.string.toSalamanca), ((TextView) to.findViewById(R.id.timetablesTitle)).getText().toString());
        assertEquals(screen.getString(R.string.fromSalamanca), ((TextView) from.findViewById(R.id.timetablesTitle)).getText().toString());
        // The dot of the page being shown is black and the other is white: page 0 marks circle1,
        // page 1 marks circle2.
        assertEquals(Color.BLACK, dot(to, R.id.circle1));
        assertEquals(Color.WHITE, dot(to, R.id.circle2));
        assertEquals(Color.WHITE, dot(from, R.id.circle1));
        assertEquals(Color.BLACK, dot(from, R.id.circle2));

        // Asterisks after a time tie that departure to a note shown below the grid.
        assertTrue(times(to, R.id.gridPublicHolidays).startsWith("08:30 09:00 09:30 10:00*"));
        assertTrue(times(from, R.id.gridPublicHolidays).startsWith("09:00 09:30* 10:00"));
        assertTrue(times(to, R.id.gridWorking).startsWith("07:00 07:30"));
        assertTrue(times(from, R.id.gridSaturdays).startsWith("08:15 08:45**"));
        // An empty night grid shows a single "-" cell, while its note still shows the days.
        assertEquals("-", times(to, R.id.gridNocturnTimes));
        assertEquals("(JUEVES Y SÁBADOS)", ((TextView) to.findViewById(R.id.nocturnTimesNotes)).getText().toString());
        assertEquals(View.VISIBLE, to.findViewById(R.id.notes).getVisibility());

        // Today's column: Saturday, Sunday or a working day (004 adds the night on Thursdays)
        int day = new GregorianCalendar().get(Calendar.DAY_OF_WEEK);
        // Sunday picks the public-holiday column, Saturday its own column and every other day the
        // working-day column.
        int highlighted = day == Calendar.SUNDAY ? R.id.publicHolidaysHeader : day == Calendar.SATURDAY ? R.id.saturdaysHeader : R.id.workingHeader;
        assertEquals(Color.rgb(250, 247, 171), colour(to, highlighted));
        // Only on Thursdays and Saturdays is the night header lit in the same yellow; on other
        // days it stays grey.
        assertEquals(day == Calendar.THURSDAY || day == Calendar.SATURDAY ? Color.rgb(250, 247, 171) : Color.rgb(240, 240, 240),
                colour(to, R.id.nocturnTimesHeader));
    }

    @Test
    public void timetableSectionsAndHolidaysFollowTheLine() {
        // 012 runs only at night
        StopData.selectedLineCode = "012";
        // Opened straight from an intent, the screen takes its line from StopData.selectedLineCode
        // set just above.
        timetables screen = (timetables) Screen.open(new Intent(RuntimeEnvironment.getApplication(), timetables.class));
        View to = page(screen, 0);
        assertEquals(View.GONE, to.findViewById(R.id.gridWorking).getVisibility());
        assertEquals(View.GONE, to.findViewById(R.id.gridPublicHolidays).getVisibility());
        assertEquals(View.VISIBLE, to.findViewById(R.id.gridNocturnTimes).getVisibility());
        // The night notes differ by direction; page 1 holds the second direction's text.
        assertTrue(((TextView) page(screen, 1).findViewById(R.id.nocturnTimesNotes)).getText().toString().startsWith("SALIDA DE VILLARES"));

        // 005 keeps only the working days
        StopData.selectedLineCode = "005";
        screen = (timetables) Screen.open(new Intent(RuntimeEnvironment.getApplication(), timetables.class));
        View from = page(screen, 1);
        assertEquals(View.VISIBLE, from.findViewById(R.id.gridWorking).getVisibility());
        assertEquals(View.GONE, from.findViewById(R.id.gridSaturdays).getVisibility());
        assertEquals(View.GONE, from.findViewById(R.id.gridNocturnTimes).getVisibility());
        assertEquals("* SOLO SE REALIZAN DURANTE EL CALENDARIO LECTIVO", ((TextView) from.findViewById(R.id.workingNotes)).getText().toString());

        // isHoliday takes a day-month-year date and returns 1 or 0; the list is per year, so
        // 25-12-2021 is 1 while 25-12-2022 is 0.
        TimetableFragment fragment = TimetableFragment.newInstance(0);
        assertEquals(1, fragment.isHoliday("25-12-2021"));
        assertEquals(1, fragment.isHoliday("12-10-2020"));
        assertEquals(0, fragment.isHoliday("25-12-2022"));
        assertEquals(0, fragment.isHoliday("24-12-2021"));
    }

    private static void pinch(View view) {
        // All four events share one down time t and are spaced 20 ms apart, as one gesture would
        // be.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The two pointers need different ids; both would otherwise be 0.
        fingers[1].id = 1;
        // One row per step, holding finger 0's x and y and then finger 1's: the fingers start
        // about 28 px apart, then 283 px, then 424 px, so the gesture spreads.
        float[][] positions = {{100, 100, 120, 120}, {100, 100, 120, 120}, {100, 100, 300, 300}, {50, 50, 350, 350}};
        // The second action is pointer down for pointer index 1, which is encoded in the bits
        // above ACTION_POINTER_INDEX_SHIFT.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            float[] at = positions[step];
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = at[0];
            coords[0].y = at[1];
            coords[1].x = at[2];
            coords[1].y = at[3];
            // Only the first event has a single finger; its second coords entry is passed but not
            // counted.
            int count = step == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, actions[step], count, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void lineMapShowsItsZoomablePictureAndSavesIt() {
        map screen = (map) openFromLine(0, R.string.map);
        TouchImageView picture = (TouchImageView) screen.findViewById(R.id.mapImg);
        // Row 0 is the line whose map picture is map_cabrerizos.
        assertEquals(R.drawable.map_cabrerizos, resourceOf(picture));
        pinch(picture);
        // TouchImageView reacts to the pinch by raising its own scale, which getScaleX reads back.
        assertTrue(picture.getScaleX() > 1f);

        // clickMenuItem returns true only when the save item was found and handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionSave));
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // The permission result is passed in by hand, with request code 1, as the system would
        // pass it after the prompt.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(screen.getString(R.string.msgMapSaved), ShadowToast.getTextOfLatestToast());
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.permissionNotGranted), ShadowToast.getTextOfLatestToast());

        // Paid, with the web map hidden: no picture is captured, nothing is saved and no success is shown
        Screen.prefs("mapPro").edit().putString("mapProIsUnlocked", "1").commit();
        ShadowToast.reset();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // No toast at all is shown, neither success nor failure.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void mapProSwitchShowsTheWebMapByPaymentAndConnection() {
        // Free: the promo map and the buy button; off again: the picture
        map screen = (map) openFromLine(1, R.string.map);
        Switch selector = (Switch) screen.findViewById(R.id.mapProSelector);
        WebView web = (WebView) screen.findViewById(R.id.mapPro);
        // setChecked runs the switch's listener, as a tap on the switch would.
        selector.setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buyMapProButton).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // A free user gets the promo web map, in the app's language, with no line or token.
        assertEquals("https://www.transit-app.example/api/map/show.php?lan=en&promo=1", shadowOf(web).getLastLoadedUrl());
        selector.setChecked(false);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapImg).getVisibility());

        // Paid: the line's web map, with the stored token
        Screen.prefs("mapPro").edit().putString("mapProIsUnlocked", "1").commit();
        Screen.prefs("mapProToken").edit().putString("mapProTokenStored", "a token").commit();
        // Reopened after storing both values, so the new screen starts with Map Pro unlocked and a
        // token present.
        screen = (map) Screen.open(new Intent(screen, map.class));
        ((Switch) screen.findViewById(R.id.mapProSelector)).setChecked(true);
        assertEquals(View.GONE, screen.findViewById(R.id.buyMapProButton).getVisibility());
        // rid carries the line's code, 002 for row 1, and the stored token is URL-encoded, so its
        // space becomes a plus.
        assertEquals("https://www.transit-app.example/api/map/show.php?lan=en&rid=002&android=a+token",
                shadowOf((WebView) screen.findViewById(R.id.mapPro)).getLastLoadedUrl());

        // Offline: a dialog that closes the screen
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = (map) Screen.open(new Intent(screen, map.class));
        ((Switch) screen.findViewById(R.id.mapProSelector)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.thisServiceNeedsInternet),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the main thread run the work the button posted, after which the screen is
        // finishing.
        Screen.idle(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapProPurchaseUnlocksAndUploadsTheToken() throws Exception {
        map screen = (map) openFromLine(0, R.string.map);
        Button buy = (Button) screen.findViewById(R.id.buyMapProButton);
        // The button's text is replaced by background work, so the test waits until it no longer
        // shows the unlock label.
        Screen.until(() -> !buy.getText().toString().equals(screen.getString(R.string.unlock)));
        assertEquals("ND", buy.getText().toString());

        buy.performClick();
        // The purchase is started through an intent sender for a result with request code 1001;
        // the same code is passed back to onActivityResult below.
        assertEquals(1001, shadowOf(screen).getLastIntentSenderRequest().requestCode);

        // nanoTime makes the signature differ on every run, so a token left on the servers by an
        // earlier run can't pass the check; the slash and plus change under URL encoding.
        String signature = "sig/nature+" + System.nanoTime();
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"mapapro\"}")
                .putExtra("INAPP_DATA_SIGNATURE", signature));
        assertEquals("1", Screen.prefs("mapPro").getString("mapProIsUnlocked", null));
        // The token is stored as it came, while the servers receive its URL-encoded form.
        assertEquals(signature, Screen.prefs("mapProToken").getString("mapProTokenStored", null));
        List<Intent> started = Screen.started();
        // The thank-you screen is the last screen started after the purchase.
        assertEquals(thankYouMapPro.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        String uploaded = URLEncoder.encode(signature, "UTF-8");
        // The upload runs in the background, so the test waits for the servers to record it.
        Screen.until(() -> AppServers.tokens.contains(uploaded));
        assertTrue(AppServers.tokens.contains(uploaded));
    }
}
