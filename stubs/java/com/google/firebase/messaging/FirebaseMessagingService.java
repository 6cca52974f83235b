/*
 * Stand-in for Firebase Cloud Messaging's service base class, whose support-library-era client
 * no registry serves here. Firebase's library delivers new tokens and messages to these two
 * methods; this stand-in has no connection to Firebase, so only a direct call delivers them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
