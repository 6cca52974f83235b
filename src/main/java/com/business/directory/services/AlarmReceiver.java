/*
 * Turns an alarm broadcast into a status-bar notification. It reads a notification id, a number, a
 * title, a description and employee and company ids from the Intent extras, under the same keys
 * Schedular.setAlarm writes. It then builds a tap Intent for EmpDetailActivity carrying those ids
 * and texts, and posts an auto-cancelling notification under the same id.
 */
package com.business.directory.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.business.directory.R;
import com.business.directory.activitys.EmpDetailActivity;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * Written and read only inside onReceive.
     */
    String mobile_number, message, description;
    int companyId, empId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing int keys read as 0 and missing string keys read as null.
        int mNotificationId = extras.getInt("NOTFYID");

        mobile_number = extras.getString("NUMBER");

        message = extras.getString("MESSAGE");

        description = extras.getString("DESCRPTION");

        empId = extras.getInt("EMP_ID");

        companyId = extras.getInt("EMP_COMPANYID");

        // NEW_TASK is needed to start an activity from a receiver's context, and together with
        // CLEAR_TASK it replaces any existing task for that activity; From passes a fixed marker
        // value.
        Intent mNotificationIntent = new Intent(context, EmpDetailActivity.class);
        mNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mNotificationIntent.putExtra("EMP_ID",empId);
        mNotificationIntent.putExtra("EMP_COMPANYID", companyId);
        mNotificationIntent.putExtra("From", "ALARM_SCHDUAL");

        mNotificationIntent.putExtra("MESSAGE", message);
        mNotificationIntent.putExtra("DESCRPTION", description);

        // Using the notification id as the request code keeps one PendingIntent per alarm;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, so tapping shows the latest
        // texts.
        PendingIntent mContentIntent = PendingIntent.getActivity(context, mNotificationId, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // The title is the MESSAGE extra and the body is the number; tapping opens the detail
        // screen and dismisses the notification.
        Notification mNotification = mBuilder.setContentTitle(message)
                .setContentText(mobile_number).setTicker("New Message Alert!")
                .setSmallIcon(R.drawable.logo_squre_trans)
                .setColor(Color.parseColor("#17B3F0"))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo_squre))
                .setContentIntent(mContentIntent).setAutoCancel(true).build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        manager.notify(mNotificationId, mNotification);
    }
}
