/*
 * Turns each incoming push into a system notification and stores each new device token in Pref.
 * onMessageReceived builds an Intent for MainActivity carrying the whole RemoteMessage, wraps it
 * in a PendingIntent and posts a notification with the push's title and body. The same
 * timestamp-based id serves as the PendingIntent request code and the notification id.
 */
package com.jalretia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalretia.activity.MainActivity;
import com.jalretia.pref.Pref;
import com.jalretia.sancheti.R;
import com.jalretia.util.Constants;

/**
 * Posts each push as a notification whose tap opens MainActivity with the message, and keeps the
 * device token in Pref.
 */
public class PushMessagingService extends FirebaseMessagingService {

    /**
     * Channel id used on Android 8.0 and later, where a notification needs a channel.
     */
    private static final String CHANNEL_ID = "school";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Millisecond clock cut to int gives a per-message id, so later pushes don't replace
        // earlier notifications or share a PendingIntent.
        int id = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constants.NOTIFICATION_PAY_LOAD, remoteMessage);
        // CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task, so the tap lands on a
        // single instance that reads the payload.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not make a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "School", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.ic_user_placeholder)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    @Override
    public void onNewToken(String token) {
        // Saving the token here lets later code read it from Pref without asking Firebase again.
        Pref.getInstance(this).setToken(token);
    }
}
