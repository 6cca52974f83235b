/*
 * Robolectric tests for the birthday and anniversary alarms that exist once the signed-in
 * dashboard has loaded. alarmOf finds an alarm by reading the EMP_ID and MESSAGE extras of each
 * scheduled PendingIntent. The tests check the trigger time, the message texts, that a refresh
 * drops an alarm whose date the server no longer sends, and that firing an alarm posts a
 * notification leading to the employee's detail screen with a greeting popup.
 */
package com.business.directory;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.business.directory.activitys.DashboardActivity;
import com.business.directory.activitys.EmpDetailActivity;
import com.business.directory.server.DirectoryServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    Context app;
    DirectoryServer server;
    DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.login("9876500001");
        dashboard = DashboardTest.openDashboard();
    }

    /** The alarm that the sync set for the employee's "birthday" or "anniversary", if any. */
    ScheduledAlarm alarmOf(int empId, String kind) {
        // The shadow lists every alarm set through this AlarmManager, each with the PendingIntent
        // that fires it.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            // kind is matched case-insensitively anywhere in MESSAGE, so both Happy Anniversary!
            // and a text ending in wedding anniversary. match; a missing EMP_ID reads as 0.
            if (saved.getIntExtra("EMP_ID", 0) == empId && saved.getStringExtra("MESSAGE").toLowerCase().contains(kind)) {
                return alarm;
            }
        }
        // Null when no alarm matches, which a test asserts after a sync drops one.
        return null;
    }

    @Test
    public void syncSetsEachAlarmAt8OnItsDateThisYearOrNext() {
        // The expected years depend on the day the test runs, so they are computed from today
        // instead of being fixed.
        Calendar today = Calendar.getInstance();
        // Vikram Shah: birthday on 31 December, always still to come this year
        assertAt(alarmOf(102, "birthday"), today.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        // Arjun Nair: birthday on 1 January, gone by unless today is that day
        boolean newYearsDay = today.get(Calendar.MONTH) == Calendar.JANUARY && today.get(Calendar.DAY_OF_MONTH) == 1;
        // Example: run in March of year Y, 1 January has passed, so the alarm is for 1 January of
        // Y+1; run on 1 January, it stays in Y.
        assertAt(alarmOf(203, "birthday"), today.get(Calendar.YEAR) + (newYearsDay ? 0 : 1), Calendar.JANUARY, 1);
    }

    /**
     * Checks one alarm's type and its local trigger time against a date at 8:00:00.
     */
    private static void assertAt(ScheduledAlarm alarm, int year, int month, int day) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // RTC_WAKEUP is wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Compares one string so a failure shows every field; the month is Calendar's zero-based
        // value on both sides, and minute and second get a literal 0 in front, so a minute of 5
        // prints 05 and fails.
        assertEquals(year + "-" + month + "-" + day + " 8:00:00", at.get(Calendar.YEAR) + "-" + at.get(Calendar.MONTH) + "-"
                + at.get(Calendar.DAY_OF_MONTH) + " " + at.get(Calendar.HOUR_OF_DAY) + ":0" + at.get(Calendar.MINUTE) + ":0" + at.get(Calendar.SECOND));
    }

    @Test
    public void theSignedInUsersOwnEntryIsACongratulation() {
        // Employee 101 is the signed-in user, so those texts address the user; for 102 they name
        // the employee and the company instead.
        Intent own = shadowOf(alarmOf(101, "anniversary").operation).getSavedIntent();
        assertEquals("Happy Anniversary!", own.getStringExtra("MESSAGE"));
        // The company name in the text is the employee's company, Acme Industries.
        assertEquals("Acme Industries congratulates you and wishes you a wonderful day.", own.getStringExtra("DESCRPTION"));
        Intent other = shadowOf(alarmOf(102, "birthday").operation).getSavedIntent();
        assertEquals("Today Vikram Shah celebrates a birthday.", other.getStringExtra("MESSAGE"));
        assertEquals("Would you like to wish to Vikram Shah(Acme Industries) ?", other.getStringExtra("DESCRPTION"));
    }

    @Test
    public void birthdayAndAnniversaryEachKeepAnAlarmUntilASyncDropsThem() throws Exception {
        // Asha Rao has both
        assertEquals("Happy Birthday!", shadowOf(alarmOf(101, "birthday").operation).getSavedIntent().getStringExtra("MESSAGE"));
        // Both events of one employee have their own alarm, so dropping one must not drop the
        // other.
        assertNotNull(alarmOf(101, "anniversary"));

        // the server no longer gives Vikram Shah's birthday
        JsonObject vikram = server.data.getAsJsonArray("company_detail").get(0).getAsJsonObject().getAsJsonArray("department")
                .get(0).getAsJsonObject().getAsJsonArray("employees").get(1).getAsJsonObject();
        // JsonObject.add with null stores JsonNull, so the next sync reads Vikram's dob as null.
        vikram.add("dob", null);
        // A menu refresh syncs again; waiting for rows lets the sync finish before the alarms are
        // read.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        Backend.await(() -> DashboardTest.rows(dashboard).size() > 0);
        // Vikram's birthday alarm is gone while Asha's stays.
        assertNull(alarmOf(102, "birthday"));
        assertNotNull(alarmOf(101, "birthday"));
    }

    @Test
    public void firedAlarmNotifiesAndItsTapOpensTheDetailWithThePopup() throws Exception {
        // send() fires the alarm's PendingIntent as AlarmManager would; the notification it leads
        // to is awaited because it is posted asynchronously.
        alarmOf(202, "anniversary").operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, for the anniversary of employee 202.
        Backend.await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Today Neha Kapoor celebrates a wedding anniversary.",
                notification.extras.getString(Notification.EXTRA_TITLE));

        PendingIntent tap = notification.contentIntent;
        Intent open = shadowOf(tap).getSavedIntent();
        // The detail screen opened from the notification shows a popup whose message names the
        // employee and the company.
        EmpDetailActivity detail = Robolectric.buildActivity(EmpDetailActivity.class, open).setup().get();
        assertEquals("Neha Kapoor", EmpDetailTest.text(detail, R.id.tvEmpName));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Would you like to wish to Neha Kapoor(Zenith Traders) ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back from a detail screen opened from the notification starts the dashboard.
        detail.onBackPressed();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
