/*
 * Robolectric tests that walk from the main screen to the fee, ticket, sales-place, notices, about
 * and mail screens. They check what each screen shows and which intents it starts. Most screens
 * are reached through openFromMain. The intents recorded by Screen are read back in the order the
 * actions happened. Before the actions a test checks, it takes and discards the intents already
 * recorded, so index 0 is the first intent those actions started.
 */
package com.MiraLio.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Fees, tickets, sales places, notices, about and mail (JOBS.md 19-24). */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    /**
     * Starts MainActivity, takes the intents recorded so far, taps the button with the given label
     * and returns the activity that tap opened. Callers cast the result to the screen they expect.
     */
    private static Activity openFromMain(int button) {
        MainActivity main = Screen.start();
        Screen.started();
        Screen.tap(main, main.getString(button));
        return Screen.follow(main);
    }

    /**
     * Finds the view by id under parent and returns its text. The id must belong to a TextView, or
     * the cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void feesShowThePricesAndOpenEachTicket() {
        fees screen = (fees) openFromMain(R.string.fees);
        // Prices are compared as formatted strings, with two decimals and the euro sign after a
        // space.
        assertEquals("1.05 €", text(screen.getWindow().getDecorView(), R.id.ordinarioLabel));
        assertEquals("20.00 €", text(screen.getWindow().getDecorView(), R.id.t_30PlusLabel));
        assertEquals("Valid from 1 January 2021 (sample data)", text(screen.getWindow().getDecorView(), R.id.vigencia));

        // Title, picture, price, description and colour of each ticket
        Object[][] tickets = {
                {R.string.normalTicket, R.drawable.money, "1.05 €", "Single trip, paid on board.", R.color.blue_odd},
                {R.string.retiredTicket, R.drawable.retired, "0.50 €", "Single trip for pensioners who show their card.", R.color.blue_even},
                {R.string.cash_card, R.drawable.t_monedero, "0.85 €", "Rechargeable card: each trip is taken from its balance.", R.color.blue_even},
                {R.string.retired_cash_card, R.drawable.t_pensionista, "0.20 €", "Rechargeable card for pensioners.", R.color.blue_odd},
                {R.string.t_30_days_pass, R.drawable.t_30, "30.00 €", "Unlimited trips for 30 days from the first one.", R.color.blue_odd},
                {R.string.t_30_days_pass_plus, R.drawable.t_30, "20.00 €", "Unlimited urban trips for 30 days from the first one.", R.color.blue_even},
                {R.string.t_joven, R.drawable.t_joven, "0.55 €", "Rechargeable card for people under 30.", R.color.t_jovenColor},
        };
        // Each row is tapped by its title on the same fees screen. The ticket it opens is then
        // checked for title, picture, price, text and background colour.
        for (Object[] expected : tickets) {
            Screen.tap(screen, screen.getString((Integer) expected[0]));
            ticket shown = (ticket) Screen.follow(screen);
            View view = shown.getWindow().getDecorView();
            assertEquals(screen.getString((Integer) expected[0]), shown.getTitle().toString());
            // The picture is matched by the resource it was created from, read through the
            // Robolectric shadow, not by its pixels.
            assertEquals(expected[1], shadowOf(((ImageView) view.findViewById(R.id.ticketImg)).getDrawable()).getCreatedFromResId());
            assertEquals(expected[2], text(view, R.id.priceLabel));
            assertEquals(expected[3], text(view, R.id.ticketTxt));
            // The colour resource is resolved against the ticket activity, so two ARGB ints are
            // compared.
            assertEquals(ContextCompat.getColor(shown, (Integer) expected[4]), ((ColorDrawable) view.getBackground()).getColor());
        }

        // After the tickets, the sales places button on the same screen must open the places
        // activity.
        Screen.tap(screen, screen.getString(R.string.sales_recharging_places));
        assertEquals(places.class, Screen.follow(screen).getClass());
    }

    /**
     * Sends a down event, one move at the midpoint and an up event, 20 ms apart at x 100. For
     * example, swipe(view, 600, 100) goes upward through y 350 to 100.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void placesShowTheMapTheListsAndDialTheirPhones() {
        fees fees = (fees) openFromMain(R.string.fees);
        Screen.tap(fees, fees.getString(R.string.sales_recharging_places));
        places screen = (places) Screen.follow(fees);

        final List<GoogleMap> maps = new ArrayList<>();
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
        // The callback has to run before getMapAsync returns, because maps.get(0) is read on the
        // very next line.
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                maps.add(googleMap);
            }
        });
        GoogleMap map = maps.get(0);
        assertEquals(40.97014, map.camera.target.latitude, 1e-9);
        assertEquals(10.85f, map.camera.zoom, 1e-6);
        // Five markers: three recharge points, then two offices. The letter prefix restarts for
        // each list, so marker 3, the first office, is again titled with "A.".
        assertEquals(5, map.markers.size());
        assertEquals("A. Gran Vía kiosk", map.markers.get(0).getTitle());
        assertEquals("Gran Vía, 12", map.markers.get(0).getSnippet());
        assertEquals(-5.65800, map.markers.get(1).getPosition().longitude, 1e-9);
        assertEquals("A. Customer office", map.markers.get(3).getTitle());

        ListView recharge = (ListView) screen.findViewById(R.id.recargasList);
        // Three recharge rows, matching the first three markers.
        assertEquals(3, recharge.getAdapter().getCount());
        View first = recharge.getAdapter().getView(0, null, recharge);
        assertEquals("A", text(first, R.id.letraTxt));
        CharSequence name = ((TextView) first.findViewById(R.id.nombreTxt)).getText();
        // The name carries exactly one underline span, whatever its length.
        assertEquals(1, ((Spanned) name).getSpans(0, name.length(), UnderlineSpan.class).length);
        assertEquals(View.GONE, first.findViewById(R.id.lugarTxt).getVisibility());
        assertEquals("Gran Vía, 12", text(first, R.id.direccionTxt));
        assertEquals("37001, Salamanca, Salamanca", text(first, R.id.ciudadTxt));
        assertEquals(View.GONE, first.findViewById(R.id.faxImg).getVisibility());
        View second = recharge.getAdapter().getView(1, null, recharge);
        assertEquals(View.VISIBLE, second.findViewById(R.id.lugarTxt).getVisibility());
        assertTrue(second.getLayoutParams().height > first.getLayoutParams().height);
        // 75 and 80 dp, at two pixels a dp
        assertEquals(150, first.getLayoutParams().height);
        assertEquals(160, second.getLayoutParams().height);
        View third = recharge.getAdapter().getView(2, null, recharge);
        // The third recharge row is checked only for its hidden phone icon.
        assertEquals(View.GONE, third.findViewById(R.id.phoneImg).getVisibility());

        // Offices use their own list of two rows. This row shows a fax and has the same 160-pixel
        // height as a recharge row whose place line is visible.
        ListView offices = (ListView) screen.findViewById(R.id.oficinasList);
        assertEquals(2, offices.getAdapter().getCount());
        View office = offices.getAdapter().getView(0, null, offices);
        assertEquals("Customer office", text(office, R.id.nombreTxt));
        assertEquals("Bus station", text(office, R.id.lugarTxt));
        assertEquals("Avda. Filiberto Villalobos, 71", text(office, R.id.direccionTxt));
        assertEquals("923000101", text(office, R.id.faxTxt));
        assertEquals(160, office.getLayoutParams().height);

        // Takes the intents recorded so far, so the loop below sees only the four dial intents.
        Screen.started();
        first.findViewById(R.id.telefonoTxt).performClick();
        first.findViewById(R.id.phoneImg).performClick();
        office.findViewById(R.id.telefonoTxt).performClick();
        office.findViewById(R.id.phoneImg).performClick();
        List<String> dialled = new ArrayList<>();
        for (Intent intent : Screen.started()) {
            assertEquals(Intent.ACTION_DIAL, intent.getAction());
            dialled.add(intent.getDataString());
        }
        // The phone text and the phone icon of one row dial the same number. Each click starts one
        // ACTION_DIAL intent, in click order, and ACTION_DIAL opens the dialler without placing
        // the call.
        assertEquals(Arrays.asList("tel:923000001", "tel:923000001", "tel:923000100", "tel:923000100"), dialled);

        // The slider moves the map panel one step per swipe: up from the middle, then down twice
        ImageView slider = (ImageView) screen.findViewById(R.id.alternator);
        View panel = screen.findViewById(R.id.mapRL);
        // The target heights are fractions of the screen height in pixels.
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        swipe(slider, 600, 100);
        assertEquals(R.drawable.navigator_down, shadowOf(slider.getDrawable()).getCreatedFromResId());
        // Integer division: a screen height of 1000 would give a target of 100.
        assertEquals(height / 10, ((HeightAnimation) panel.getAnimation()).targetHeight);
        swipe(slider, 100, 600);
        // The middle position is checked only by its icon; its panel height is not asserted.
        assertEquals(R.drawable.navigator_both, shadowOf(slider.getDrawable()).getCreatedFromResId());
        swipe(slider, 100, 600);
        assertEquals(R.drawable.navigator_up, shadowOf(slider.getDrawable()).getCreatedFromResId());
        // The cast truncates: 1000 / 1.18 is 847.46, so the target would be 847.
        assertEquals((int) (height / 1.18), ((HeightAnimation) panel.getAnimation()).targetHeight);
    }

    @Test
    public void noticesLoadTheirPageAndOpenDocumentsOutside() {
        notices screen = (notices) openFromMain(R.string.notices);
        WebView web = (WebView) screen.findViewById(R.id.noticesWV);
        // The page is requested as soon as the screen opens, and the progress bar stays visible
        // until progress reaches 100.
        assertEquals("https://www.bus-map.example/avisos/.index", shadowOf(web).getLastLoadedUrl());
        View progress = screen.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calls the chrome client directly with 100, the value that hides the bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size()); // the main screen's ad, then this one

        // Takes earlier intents so that each loop pass can read the link it triggered at index 0.
        Screen.started();
        for (String link : new String[]{"https://www.bus-map.example/avisos/a.pdf", "https://www.bus-map.example/avisos/b.doc",
                "https://www.bus-map.example/avisos/c.docx"}) {
            // Links ending in .pdf, .doc or .docx are claimed with true and opened by a new intent
            // carrying the same address.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, Screen.started().get(0).getDataString());
        }
        // The suffix test is case-sensitive, so an upper-case .PDF stays inside the WebView, as
        // does an ordinary page.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.bus-map.example/avisos/a.PDF"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.bus-map.example/avisos/next.html"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionShare));
        // Sharing sends the shareNotices text as EXTRA_TEXT.
        assertEquals(screen.getString(R.string.shareNotices), Screen.started().get(0).getStringExtra(Intent.EXTRA_TEXT));

        // Unlocked: no ad; offline: a dialog that closes the screen
        Screen.prefs("remainingTime").edit().putString("remainingTimeIsUnlocked", "1").commit();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = (notices) Screen.open(new Intent(screen, notices.class));
        // The count is still two, and that unchanged count is how the absence of an ad on the
        // unlocked screen is observed.
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.idle(0);
        // Pressing the negative button of the offline dialog leaves the notices screen finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutLeadsToSettingsTwitterMailReviewAndSharing() {
        about screen = (about) openFromMain(R.string.about);
        // The notifications button's label is checked before any tap.
        assertEquals(screen.getString(R.string.notificationsEnabledBody), text(screen.getWindow().getDecorView(), R.id.notificationsButton));
        // Taps five buttons in order; started.get(0) to get(4) below follow that same order.
        for (int button : new int[]{R.string.notificationsEnabledBody, R.string.followUs, R.string.developer, R.string.writeToUs, R.string.rateApp}) {
            Screen.tap(screen, screen.getString(button));
        }
        List<Intent> started = Screen.started();
        // First comes the application details page in system settings for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.get(0).getAction());
        assertEquals("package:com.MiraLio.bms", started.get(0).getDataString());
        assertEquals("https://www.twitter.com/example_app", started.get(1).getDataString());
        assertEquals("https://www.twitter.com/example_dev", started.get(2).getDataString());
        // Writing to us opens the mail activity by class name, not a mail app directly.
        assertEquals(mail.class.getName(), started.get(3).getComponent().getClassName());
        // Rating uses the market: scheme with this package's id.
        assertEquals("market://details?id=com.MiraLio.bms", started.get(4).getDataString());

        // With the Twitter app installed, the accounts open in it
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(screen.getPackageManager()).installPackage(twitter);
        Screen.tap(screen, screen.getString(R.string.followUs));
        Screen.tap(screen, screen.getString(R.string.developer));
        started = Screen.started();
        assertEquals("twitter://user?user_id=1111111111", started.get(0).getDataString());
        assertEquals("twitter://user?user_id=2222222222", started.get(1).getDataString());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionShare));
        // Sharing from about sends the shareTxt string as EXTRA_TEXT.
        assertEquals(screen.getString(R.string.shareTxt), Screen.started().get(0).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailHandsTheUserToAMailApp() {
        // The mail screen is opened directly rather than from about, and the first intent it
        // starts is the hand-off to a mail app.
        Activity screen = Screen.open(new Intent(RuntimeEnvironment.getApplication(), mail.class));
        Intent mail = Screen.started().get(0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@transit-app.example", mail.getDataString());
        assertEquals(screen.getString(R.string.mailSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The screen is already finishing, because mail calls finish inside onCreate.
        assertTrue(screen.isFinishing());
    }
}
