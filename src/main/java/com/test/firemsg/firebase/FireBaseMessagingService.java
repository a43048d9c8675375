/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * ignores messages without a notification part and logs the title, body and data. If the data
 * holds a "url" entry, showViewNotification opens that address with ACTION_VIEW; otherwise
 * showMainNotification opens MainActivity. Both use the same icon, default sound and auto-cancel,
 * and both post under the shared static notificationId and then advance it, so a new notification
 * appears beside earlier ones instead of replacing them.
 */
package com.test.firemsg.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.test.firemsg.R;
import com.test.firemsg.activity.MainActivity;

import java.util.Map;

public class FireBaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so the count carries across service instances for as long as the process lives; the
     * first two notifications get ids 0 and 1.
     */
    private static int notificationId = 0;
    /**
     * Set as a side effect of the test in onMessageReceived, so it holds the url of the last
     * message, or null when that message had none.
     */
    String url;

    public FireBaseMessagingService() {
    }

    private void showViewNotification(String title, String body, Map data, String url) {

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setData(Uri.parse(url));
        // Every view notification uses request code 0; the system tells these pending intents
        // apart by their data URI, so notifications with the same URL share one pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.char1))
                .setSmallIcon(R.drawable.char1)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
        // Advanced only after notify, so the id just used is not given to the next notification.
        notificationId++;

    }

    private void showMainNotification(String title, String body, Map data) {

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it comes
        // to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT this pending intent can be sent only once, so each notification gets
        // its own, by its id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.char1))
                        .setSmallIcon(R.drawable.char1)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
        notificationId++;

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part, so there is nothing to show.
        if (remoteMessage.getNotification() == null) return;
        Log.d("MyFirebaseMsgService", "Notification Message TITLE: " + remoteMessage.getNotification().getTitle());
        Log.d("MyFirebaseMsgService", "Notification Message BODY: " + remoteMessage.getNotification().getBody());
        Log.d("MyFirebaseMsgService", "Notification Message DATA: " + remoteMessage.getData().toString());
        // The assignment stores the value in the url field while testing it; the url passed on is
        // read from the data map again.
        if ((url = remoteMessage.getData().get("url")) != null) {
            showViewNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData(), remoteMessage.getData().get("url"));
        } else {
            showMainNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }
    }


}
