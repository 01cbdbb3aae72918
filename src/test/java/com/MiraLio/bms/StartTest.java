/*
 * Tests the main screen under Robolectric: loading fees on start, the per-open counters and UUID
 * kept in SharedPreferences, the ad, the rating prompt and the survey, deep links and push
 * messages. Each test starts the app through Screen.start, which waits for the fee data, and
 * checks StopData statics, stored preferences, analytics and ad log lines, and the intents the app
 * started. Because these statics outlive a single start, the @Before step resets them; tests that
 * need a prior state write the preferences before calling Screen.start. Counters rise by one on
 * each start, so the values written here are one below those being checked.
 */
package com.MiraLio.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Start, main screen, deep links and push messages (JOBS.md 1-5, 25, 26). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshProcess() {
        // Screen.start waits for validityText to become non-null, so it is cleared here to make
        // each test wait for its own load, not one left by an earlier test.
        StopData.validityText = null;
        StopData.feesLoadFailed = true;
        MainActivity.remainingTimeCounter = 0;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static List<String> startedScreens() {
        // A started screen is named by its short class name such as ".fees"; an intent with no
        // component is named by its data, such as the store link. With nothing started this
        // returns a single empty string.
        StringBuilder names = new StringBuilder();
        for (Intent intent : Screen.started()) {
            names.append(intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName()).append(' ');
        }
        return Arrays.asList(names.toString().trim().split(" "));
    }

    @Test
    public void startPublishesTheDownloadedFeesAndStoresTheOpen() {
        MainActivity main = Screen.start();

        // FeesLoader's download, not its fallback, published the served fees
        assertEquals(Boolean.FALSE, StopData.feesLoadFailed);
        assertEquals("1 January 2021 (sample data)", StopData.validityText);
        assertEquals("1.05 €", StopData.ordinaryPrice);
        assertEquals("Rechargeable card for people under 30.", StopData.youngLabel);
        assertEquals(3, StopData.rechargeRows.size());
        assertTrue(Screen.events().contains("Android - Carga de Datos Via internet"));

        // The first open stores an open counter of 1 and creates a UUID.
        assertEquals(1, Screen.prefs("remainingTime").getInt("counter", 0));
        String uuid = Screen.prefs("remainingTime").getString("UUID", null);
        assertNotNull(uuid);
        // A first start stores an empty set of saved stops, not a missing key.
        assertEquals(Collections.emptySet(), Screen.prefs("myStops").getStringSet("myStops", null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationNewFeature).getVisibility());
        // One AdView log line means the ad was requested once on this start.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(Screen.events().contains("Android - Rooted NO"));

        // The new-feature panel's OK button is what hides it.
        Screen.tap(main, main.getString(android.R.string.ok));
        assertEquals(View.GONE, main.findViewById(R.id.notificationNewFeature).getVisibility());

        // The next open keeps the UUID and shows no panel
        MainActivity again = Screen.start();
        assertEquals(2, Screen.prefs("remainingTime").getInt("counter", 0));
        assertEquals(uuid, Screen.prefs("remainingTime").getString("UUID", null));
        assertEquals(View.GONE, again.findViewById(R.id.notificationNewFeature).getVisibility());
    }

    @Test
    public void offlineAndFailedDownloadsLoadTheBundledFees() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the loader go straight to the bundled file.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screen.start();
        assertEquals("1 January 2021 (sample data)", StopData.validityText);
        assertTrue(Screen.events().contains("Android - Carga de Datos Via local"));

        // A download that succeeded leaves nothing for the fallback to do
        StopData.validityText = null;
        StopData.feesLoadFailed = false;
        // run is called on this thread, so its effect is visible at once; with the failure flag
        // false it leaves validityText unset.
        new DataLoadRunnable(new FeesLoader(RuntimeEnvironment.getApplication())).run();
        assertNull(StopData.validityText);

        // A failed one loads the bundled file
        StopData.feesLoadFailed = true;
        new DataLoadRunnable(new FeesLoader(RuntimeEnvironment.getApplication())).run();
        assertEquals("1 January 2021 (sample data)", StopData.validityText);
    }

    @Test
    public void storedStateDecidesUuidPanelAndAd() {
        // A stored "0" counts as no UUID; a version change shows the panel again
        Screen.prefs("remainingTime").edit().putString("UUID", "0").putInt("counter", 3).commit();
        // The default preferences hold the version code seen at the last start; a different stored
        // value makes the panel show again.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("VERSION_CODE", 42).commit();
        MainActivity main = Screen.start();
        assertNotEquals("0", Screen.prefs("remainingTime").getString("UUID", "0"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationNewFeature).getVisibility());
        // Log lines stay for the whole test, so the count only grows when a later start asks for
        // another ad.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

        // Unlocked: no ad, and the survey counter counts the open
        Screen.prefs("remainingTime").edit().putString("remainingTimeIsUnlocked", "1").commit();
        Screen.start();
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        // While unlocked, each open raises remainingTimeCounter by one, here from 0 to 1.
        assertEquals(1, Screen.prefs("remainingTime").getInt("remainingTimeCounter", 0));

        // Any other stored value still shows the ad
        Screen.prefs("remainingTime").edit().putString("remainingTimeIsUnlocked", "0").commit();
        Screen.start();
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void mainMenuOpensItsScreens() {
        MainActivity main = Screen.start();
        // Clears what the start itself started, so only the six taps are listed below.
        Screen.started();
        for (int label : new int[]{R.string.timeRemaining, R.string.lines, R.string.myStops, R.string.notices, R.string.fees, R.string.about}) {
            Screen.tap(main, main.getString(label));
        }
        // The menu's screens start in the order they were tapped.
        assertEquals(Arrays.asList(".remainingMinutesPager", ".lines", ".mystops", ".notices", ".fees", ".about"), startedScreens());
    }

    @Test
    public void ratingPromptLeadsToTheStoreOrToMail() {
        // The open raises the counter from 4 to 5, one of the counts that ask for a rating.
        Screen.prefs("remainingTime").edit().putInt("counter", 4).commit();
        MainActivity main = Screen.start();
        View rating = main.findViewById(R.id.rateView);
        assertEquals(View.VISIBLE, rating.getVisibility());
        Screen.tap(main, main.getString(R.string.yes));
        // Answering yes swaps the question; a second yes opens the store page.
        assertEquals(main.getString(R.string.yesUsefulString), text(main, R.id.questionrate));
        Screen.started();
        Screen.tap(main, main.getString(R.string.yesUsefulYesString));
        assertEquals(Collections.singletonList("market://details?id=com.MiraLio.bms"), startedScreens());
        // Taking the rating path also closes the panel.
        assertEquals(View.GONE, rating.getVisibility());

        // Counts 15 and 25 ask too; the open that makes 6 below does not.
        Screen.prefs("remainingTime").edit().putInt("counter", 14).commit();
        main = Screen.start();
        Screen.tap(main, main.getString(R.string.no));
        assertEquals(main.getString(R.string.notUsefulString), text(main, R.id.questionrate));
        Screen.started();
        Screen.tap(main, main.getString(R.string.notUsefulYesString));
        // Not useful and then yes opens the mail screen.
        assertEquals(Collections.singletonList(".mail"), startedScreens());

        // Not useful, and no mail either: the panel just closes
        Screen.prefs("remainingTime").edit().putInt("counter", 24).commit();
        main = Screen.start();
        Screen.tap(main, main.getString(R.string.no));
        Screen.started();
        Screen.tap(main, main.getString(R.string.notUsefulNoString));
        assertEquals(View.GONE, main.findViewById(R.id.rateView).getVisibility());
        assertTrue(Screen.started().isEmpty());

        // Only the listed open counts ask
        Screen.prefs("remainingTime").edit().putInt("counter", 5).commit();
        assertEquals(View.GONE, Screen.start().findViewById(R.id.rateView).getVisibility());
    }

    private static MainActivity startSurvey() {
        // Unlocked, the open raises remainingTimeCounter from 7 to 8, the count at which the
        // survey shows its first of three questions.
        Screen.prefs("remainingTime").edit().putString("remainingTimeIsUnlocked", "1").putInt("remainingTimeCounter", 7).commit();
        MainActivity main = Screen.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rateRemainingTime).getVisibility());
        assertEquals("1/3", text(main, R.id.numberQuestionRateRemainingTime));
        return main;
    }

    private static void answer(MainActivity main, int first, int second) {
        SeekBar slider = (SeekBar) main.findViewById(R.id.sliderRateRemainingTime);
        // The first answer is the slider value; submitting resets it to 50 for the second question
        // and hides it after the second answer.
        slider.setProgress(first);
        Screen.tap(main, main.getString(R.string.submit));
        assertEquals("2/3", text(main, R.id.numberQuestionRateRemainingTime));
        assertEquals(50, slider.getProgress());
        slider.setProgress(second);
        Screen.tap(main, main.getString(R.string.submit));
        assertEquals("3/3", text(main, R.id.numberQuestionRateRemainingTime));
        assertEquals(View.GONE, slider.getVisibility());
    }

    @Test
    public void remainingTimeSurveyAsksTwiceThenOffersReviewOrMail() {
        MainActivity main = startSurvey();
        // Both answers, 71 and 80, are above 70, so the review button leads to the store.
        answer(main, 71, 80);
        Screen.started();
        Screen.tap(main, main.getString(R.string.yesRateRemainingTime));
        assertEquals(Collections.singletonList("market://details?id=com.MiraLio.bms"), startedScreens());
        assertEquals(View.GONE, main.findViewById(R.id.rateRemainingTime).getVisibility());

        // Both answers must be above 70 for a review
        main = startSurvey();
        // 70 is not above 70, so this pair leads to mail instead.
        answer(main, 70, 100);
        Screen.started();
        Screen.tap(main, main.getString(R.string.emailRateRemainingTime));
        assertEquals(Collections.singletonList(".mail"), startedScreens());

        main = startSurvey();
        answer(main, 90, 90);
        Screen.tap(main, main.getString(R.string.no));
        assertEquals(View.GONE, main.findViewById(R.id.rateRemainingTime).getVisibility());

        // The rating prompt takes precedence over the survey
        Screen.prefs("remainingTime").edit().putInt("counter", 4).putInt("remainingTimeCounter", 7).commit();
        main = Screen.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rateView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rateRemainingTime).getVisibility());
    }

    @Test
    public void deepLinksAndNotificationsOpenTheirScreenOverTheMainScreen() {
        Screen.start();
        // Drains the first start's intents, leaving the later checks only what the deep link
        // starts.
        Screen.started();
        // The open is counted once, and the rating prompt due on it stays under the screen
        Screen.prefs("remainingTime").edit().putInt("counter", 4).commit();
        MainActivity main = Screen.start(new Intent(Intent.ACTION_VIEW, Uri.parse("bms://linea_004/horarios")));
        assertEquals(timetables.class, Screen.follow(main).getClass());
        // The counter goes from 4 to 5 only, although the link opens a second screen over the main
        // one.
        assertEquals(5, Screen.prefs("remainingTime").getInt("counter", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rateView).getVisibility());
        // Resolving the link stores the line as the list tap would.
        assertEquals("004", StopData.selectedLineCode);
        assertEquals("20. Santa Marta - Salamanca", StopData.selectedLineName);

        // A notification's viewToOpen extra makes the main screen start a fresh main screen and
        // then the linked screen.
        Screen.start(new Intent(Intent.ACTION_MAIN).putExtra("viewToOpen", "bms://tarifas"));
        assertEquals(Arrays.asList(".MainActivity", ".fees"), startedScreens());
    }

    @Test
    public void everyDeepLinkResolvesToItsScreen() {
        MainActivity main = Screen.start();
        String[][] links = {
                {"bms://inicio", null}, {"bms://elsewhere", null}, {"bms://web", null},
                {"bms://cuantofalta", "remainingMinutesPager"}, {"bms://acercade", "about"}, {"bms://tarifas", "fees"},
                {"bms://ticket", "fees"}, {"bms://ticket/otro", "fees"},
                {"bms://lineas", "lines"}, {"bms://misparadas", "mystops"}, {"bms://avisos", "notices"}, {"bms://puntos", "places"},
                {"bms://linea_009", "line"}, {"bms://linea_009/paradas", "stops"}, {"bms://linea_009/mapa", "map"},
                {"bms://linea_099/mapa", "lines"},
                {"bms://parada_000", "stopFull"}, {"bms://parada_000/otra", "stopFull"}, {"bms://parada_109/mejorarzona", "improveArea"},
                {"bms://parada_999", "lines"},
        };
        for (String[] link : links) {
            // resolveDeepLinkClass returns the screen class or null for the main screen, unknown
            // hosts and a bare web link; it also stores any line, stop or ticket it names.
            Class<?> screen = main.resolveDeepLinkClass(Uri.parse(link[0]));
            assertEquals(link[0], link[1], screen == null ? null : screen.getSimpleName());
        }
        assertEquals("009", StopData.selectedLineCode);
        assertEquals("109", StopData.selectedStopCode);
        assertEquals("La Vaguada", StopData.selectedStopName);

        String[][] tickets = {{"normal", "normalTicket"}, {"pensionistas", "retiredTicket"}, {"monedero", "cash_card"},
                {"monederopensionistas", "retired_cash_card"}, {"bono30dias", "t_30_days_pass"},
                {"bono30diasurbano", "t_30_days_pass_plus"}, {"bonojoven", "t_joven"}};
        for (String[] ticket : tickets) {
            // ticket.class names the ticket screen class, even though the loop variable shares
            // that name.
            assertEquals(ticket.class, main.resolveDeepLinkClass(Uri.parse("bms://ticket/" + ticket[0])));
            // The second column is the name of a string resource, looked up at run time and
            // compared with the stored ticket title.
            assertEquals(main.getString(main.getResources().getIdentifier(ticket[1], "string", main.getPackageName())), StopData.selectedTicketTitle);
        }

        // Clears earlier starts, so only the browser start below is read.
        Screen.started();
        // A web link resolves to no screen but starts the browser on the rest of the path, with
        // http added.
        assertNull(main.resolveDeepLinkClass(Uri.parse("bms://web/www.transit-app.example/news")));
        assertEquals(Collections.singletonList("http://www.transit-app.example/news"), startedScreens());
    }

    @Test
    public void pushMessageNotifiesAndOpensItsScreen() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("viewToOpen", "bms://avisos"),
                new RemoteMessage.Notification("Line 4", "New stop in Santa Marta")));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Line 4", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New stop in Santa Marta", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent is read back from its PendingIntent.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(notices.class.getName(), tap.getComponent().getClassName());

        // No notification part, or no screen to open: still a notification, whose tap opens the main screen
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("viewToOpen", "bms://inicio"), null));
        // Each check reads the notification with id 0, so every new message is expected to take
        // that id and show the latest content.
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
        service.onMessageReceived(new RemoteMessage("sender", Collections.<String, String>emptyMap(), new RemoteMessage.Notification("Line 5", "Detour")));
        assertEquals("Line 5", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // A ticket link opens the ticket with its title; a web link starts the browser and the tap opens the main screen
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("viewToOpen", "bms://ticket/normal"), null));
        assertEquals(ticket.class.getName(), shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Resolving the ticket link stores the ticket's title, as the deep link does.
        assertEquals(service.getString(R.string.normalTicket), StopData.selectedTicketTitle);
        // Drains earlier starts so that only the browser start from the next message is listed.
        Screen.started();
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("viewToOpen", "bms://web/www.transit-app.example/news"), null));
        assertEquals(Collections.singletonList("http://www.transit-app.example/news"), startedScreens());
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshAsksForTheToken() {
        Robolectric.buildService(FCMInstanceIdService.class).create().get().onTokenRefresh();
        // One FirebaseInstanceId log line shows that the refresh asked for the token.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseInstanceId").size());
    }
}
