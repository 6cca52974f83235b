/*
 * Turns each push message into a refresh signal for the screens that are open, and into a
 * notification that reopens the dashboard. It also stores every new push token in private
 * preferences. The event is posted first, so a visible screen can refetch even if the user ignores
 * the notification. Notifications share one fixed id, so at most one is shown at a time.
 */
package com.business.directory.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.business.directory.R;
import com.business.directory.activitys.DashboardActivity;
import com.business.directory.model.MessageEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Push messages tell the app that the directory changed: the open screen refetches (MessageEvent)
 * and a notification opens the dashboard, which refetches too ("NOTIFICTION_MESSAGE"). A new
 * push token is saved where LoginActivity reads it to send with the next code request.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used both as the notification id and as the PendingIntent request code, so a newer push
     * replaces the notification already shown instead of stacking a second one.
     */
    private static final int NOTIFICATION_ID = 0;

    @Override
    public void onNewToken(String token) {
        // apply() writes in the background. The token is overwritten each time the platform issues
        // a new one.
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("FirbaseToken", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        EventBus.getDefault().post(new MessageEvent());

        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(this, DashboardActivity.class);
        // The dashboard opens in a fresh task, and any screens already stacked are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("NOTIFICTION_MESSAGE", true);
        // Because the request code is always the same, FLAG_UPDATE_CURRENT reuses the existing
        // PendingIntent and replaces its extras with this intent's.
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title falls back to the app name when the data has no "title" key. A missing
        // "message" just leaves the text empty.
        String title = data.get("title") != null ? data.get("title") : getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(data.get("message"))
                .setSmallIcon(R.drawable.logo_squre_trans)
                .setColor(Color.parseColor("#17B3F0"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
