/*
 * Robolectric tests of the app start. They check that the manifest's application class is in use
 * and what the splash shows. They also check how the splash reacts to the published version: a
 * higher one brings up the update dialog, an equal one goes straight on, and a failed check still
 * leads to the login screen. Every test begins from Backend.start, so each one sees published
 * version 1 with an empty store and session.
 */
package com.business.directory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.business.directory.activitys.LoginActivity;
import com.business.directory.activitys.SplashActivity;
import com.business.directory.server.DirectoryServer;
import com.business.directory.session.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    DirectoryServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the shared server and clears the store and session, so no test depends on what an
        // earlier one did.
        server = Backend.start();
    }

    @Test
    public void startsFromManifestWithSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // ctx is set in MyApplication.onCreate, so a non-null value shows that onCreate ran at
        // startup.
        assertNotNull(MyApplication.ctx);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Backend.texts collects only visible, non-empty TextViews, so both strings must really be
        // on the screen.
        assertTrue(Backend.texts(splash).contains("Business Directory"));
        assertTrue(Backend.texts(splash).contains("Version 1.0"));
    }

    @Test
    public void higherPublishedVersionAsksToUpdateAndSkipRoutesToLogin() throws Exception {
        // The published version becomes 2, above the app's own version, which the equal-version
        // test shows is 1.
        server.publishedVersion = 2;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The version answer arrives off the main thread, so the main looper is run until the
        // dialog appears.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.updateMessage),
                shadowOf(dialog).getMessage().toString());
        // The positive button dismisses the update prompt, and the splash then goes on to the
        // login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Backend.nextScreen().getComponent().getClassName());
    }

    @Test
    public void equalPublishedVersionRoutesOnWithoutDialog() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Backend.nextScreen();
        // This is checked only after the next screen has started, so the version answer has
        // already been handled without a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedVersionCheckStillRoutesOn() throws Exception {
        // With the server marked down the version request fails, and the splash must still go on
        // to login.
        server.down = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), Backend.nextScreen().getComponent().getClassName());
    }
}
