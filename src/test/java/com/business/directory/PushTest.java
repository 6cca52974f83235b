/*
 * Robolectric tests that call the app's messaging service directly: a received message must reload
 * an open dashboard and post a notification that reopens it, and a new token must go out as
 * device_token with the next code request. The server's data JSON is edited between steps, so a
 * changed company name in the dashboard title shows that a fresh load happened.
 */
package com.business.directory;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.LoginActivity;
import com.business.directory.server.DirectoryServer;
import com.business.directory.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    DirectoryServer server;
    MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // create() runs the service's onCreate; its handlers are then called by hand.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void messageRefreshesTheOpenDashboardAndItsNotificationOpensIt() throws Exception {
        Backend.login("9876500001");
        DashboardActivity dashboard = DashboardTest.openDashboard();
        // Renaming the first company in the server data is what the dashboard title must pick up
        // after the message.
        server.data.getAsJsonArray("company_detail").get(0).getAsJsonObject().addProperty("name", "Acme Group");

        Bundle data = new Bundle();
        data.putString("title", "Directory updated");
        // Only the title key is set; the bundle becomes the message's data map.
        service.onMessageReceived(new RemoteMessage(data));
        Backend.await(() -> "Acme Group".equals(DashboardTest.title(dashboard)));
        // The employee rows stay the same ACME list while only the title changes.
        assertEquals(DashboardTest.ACME, DashboardTest.rows(dashboard));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification; its content intent is a PendingIntent whose saved Intent
        // names the dashboard.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Directory updated", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());

        // Renamed again, so the reopened dashboard proves it loads fresh data instead of showing
        // the earlier name.
        server.data.getAsJsonArray("company_detail").get(0).getAsJsonObject().addProperty("name", "Acme Holdings");
        DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class, open).setup().get();
        Backend.await(() -> "Acme Holdings".equals(DashboardTest.title(opened)));
    }

    @Test
    public void newTokenIsSentWithTheNextCodeRequest() throws Exception {
        // The token arrives before the login screen exists and must still reach the server with
        // the later code request.
        service.onNewToken("token-42");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtPhoneNumber)).setText("9876500005");
        login.findViewById(R.id.layoutGetOTP).performClick();
        Backend.await(() -> server.requests.containsKey("9876500005"));
        assertEquals("token-42", server.requests.get("9876500005").get("device_token"));
    }
}
