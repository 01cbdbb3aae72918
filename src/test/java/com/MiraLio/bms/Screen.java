/*
 * Helpers that run the app's screens under Robolectric the way a person would. A test starts
 * MainActivity once the shared fee data is published, taps views by their visible text and then
 * opens, through follow, every screen those taps started. The main looper is run after each step,
 * so the work a screen posts is finished before the next check. started drains Robolectric's queue
 * of started intents, so each call returns only the starts since the one before. prefs and events
 * read what the app stored and logged.
 */
package com.MiraLio.bms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import servers.AppServers;

/** Starts the app as its users do, under Robolectric, and reads what a person would see. */
final class Screen {
    private Screen() {}

    /** MainActivity started with this intent, once its fee data is published. */
    static MainActivity start(Intent intent) {
        servers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // StopData.validityText is set once the fee data is loaded, so callers get a main screen
        // with its data in place.
        until(() -> StopData.validityText != null);
        return main;
    }

    /** The replacement of the app's web servers, which the app reaches by their names. */
    static void servers() {
        try {
            AppServers.start();
        } catch (Exception e) {
            throw new IllegalStateException("the replacement servers did not start", e);
        }
    }

    static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Lets background work run, and the main thread handle what it posts, until the condition holds (ten seconds at most). */
    static void until(Callable<Boolean> condition) {
        try {
            // Up to 200 checks with 50 ms between them; if the condition never holds the loop just
            // ends, and the caller's own assertion then fails.
            for (int i = 0; i < 200 && !condition.call(); i++) {
                idle(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // One more pass lets the main thread handle what the last background step posted.
        idle(0);
    }

    /** Lets background work run for a while and the main thread handle what it posted. */
    static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs every message already queued on the main looper, including those the sleep let
        // background threads post.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intents the app started since the last call, oldest first. */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Robolectric hands the newest first
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, next);
        }
        return intents;
    }

    /** Opens every screen the app has started, in order, as Android would; the last one is on top. */
    static Activity follow(Activity top) {
        // Opening a screen can start more screens, for example a line screen with no selection
        // starts the main screen and then the lines list, so this repeats until a round starts
        // nothing.
        for (List<Intent> intents = started(); !intents.isEmpty(); intents = started()) {
            for (Intent next : intents) {
                // a single-top start of the screen on top reaches that screen, not a new one
                boolean onTop = (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && next.getComponent() != null
                        && next.getComponent().getClassName().equals(top.getClass().getName());
                // Intents with no component, such as the store, mail or the browser, open no
                // screen of the app and are skipped.
                if (next.getComponent() != null && !onTop) {
                    top = open(next);
                }
            }
        }
        return top;
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through creation, start and resume, so it is showing when
            // returned.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that shows this text, as a person would. */
    static void tap(Activity a, String text) {
        View view = find(a.getWindow().getDecorView(), text);
        if (view == null) {
            // Lists every text on screen so that a failing test shows what could have been tapped.
            throw new AssertionError("no view shows \"" + text + "\" in " + visibleTexts(a));
        }
        view.performClick();
        idle(0);
    }

    private static View find(View v, String text) {
        // Depth-first: the first shown TextView, buttons included, whose text equals the given one
        // exactly.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The item_ids the app logged to analytics, in order. */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Keeps what follows the first ": " in each analytics log line, which is the logged
            // item_id.
            out.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return out;
    }

    static List<String> visibleTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are hidden or lie off screen are skipped together with all their children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
