package com.business.directory;

import android.app.Activity;
import android.content.Intent;

import com.business.directory.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host does (MyApplication, then the launcher SplashActivity) against the
 * stand-in back end, lets the splash route on, and prints the screen it lands on. Named so that
 * the plain test run leaves it out: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println(splash.getClass().getSimpleName() + ": " + Backend.texts(splash));
        Intent next = Backend.nextScreen();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println(screen.getClass().getSimpleName() + ": " + Backend.texts(screen));
    }
}
