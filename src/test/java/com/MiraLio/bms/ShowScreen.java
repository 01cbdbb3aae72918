/*
 * Starts the app with an optional deep link from the link system property, follows every screen it
 * starts and prints the name and visible texts of the one that ends on top.
 */
package com.MiraLio.bms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and prints the texts of the screen that ends up on top. Not part of `mvn test`
 * (its name matches no Surefire include):
 *   mvn -q test -Dtest=ShowScreen                     the main screen
 *   mvn -q test -Dtest=ShowScreen -Dlink=bms://lineas started with a deep link
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() {
        String link = System.getProperty("link");
        // A missing or empty property gives a plain launch; otherwise the link is the data of a
        // view intent.
        Intent intent = link == null || link.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity top = Screen.follow(Screen.start(intent));
        System.out.println("== " + top.getClass().getSimpleName() + " ==");
        for (String text : Screen.visibleTexts(top)) {
            System.out.println(text);
        }
    }
}
