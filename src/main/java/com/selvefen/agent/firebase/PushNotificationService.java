/*
 * Shows a system notification with the title and body of each incoming Firebase message that
 * carries a notification part. Every received message also subscribes the device to the topic
 * "glo" again.
 */
package com.selvefen.agent.firebase;

import android.Manifest;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selvefen.agent.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Runs before the notification check, so data-only messages also trigger the topic
        // subscription.
        FirebaseMessaging.getInstance().subscribeToTopic("glo");

        // A data-only message has no notification part, so there is no title or body to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        // Built on the channel id "mychannel"; auto-cancel removes the notification when the user
        // taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mychannel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true);


        NotificationManagerCompat compat = NotificationManagerCompat.from(this);

        ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);


        // The fixed id 101 makes each new notification replace the previous one instead of
        // stacking.
        compat.notify(101,builder.build());

    }
}
