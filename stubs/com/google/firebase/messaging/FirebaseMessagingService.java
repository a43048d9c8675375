package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service (no network); see README. The host delivers
 * each message by calling onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Refuses binding; the real service returns a binder.
        return null;
    }

    /** Called for each incoming message; the app overrides it, the base ignores the message. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
