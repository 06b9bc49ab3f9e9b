/*
 * Posts a fixed "New message was deleted" notification that opens the MessageRecovery activity
 * when tapped. On API 26 and above it first registers a high-importance channel "channelid" with
 * lights and vibration and builds against that channel; below 26 it uses the builder without a
 * channel. Both paths use the same request code and notification id, so each call replaces the
 * previous pending intent and notification rather than adding new ones.
 */
package app.recovery;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.MessageRecovery;

public class NotificationHelper {
    public NotificationManager notificationManager;
    public Context context;

    public void showNotification(Context context) {
        PendingIntent activity;
        this.context = context;
        NotificationCompat.Builder smallIcon;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("channelid", "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Tab to view deleted message");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern reads as: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            smallIcon = new NotificationCompat.Builder(this.context, "channelid").setSmallIcon(R.drawable.notificon);
            // setLargeIcon returns the same builder, so the title set on largeIcon below ends up
            // on smallIcon, which is what gets built.
            NotificationCompat.Builder largeIcon = smallIcon.setLargeIcon(null);
            // With FLAG_UPDATE_CURRENT the pending intent with request code 0 is reused and updated.
            activity = PendingIntent.getActivity(this.context, 0, new Intent(this.context, MessageRecovery.class), PendingIntent.FLAG_UPDATE_CURRENT);
            largeIcon.setContentTitle("New message was deleted");
        } else {
            // Builder without a channel id, for releases that have no notification channels.
            smallIcon = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.notificon);
            NotificationCompat.Builder largeIcon2 = smallIcon.setLargeIcon(null);
            activity = PendingIntent.getActivity(this.context, 0, new Intent(this.context, MessageRecovery.class), PendingIntent.FLAG_UPDATE_CURRENT);
            largeIcon2.setContentTitle("New message was deleted");
        }
        // The content intent is attached here, once, for both branches, after the title was set
        // through the aliased builder.
        Notification notificationBuild = smallIcon.setContentIntent(activity).build();
        // Ongoing and no-clear: the user cannot swipe it away or clear it.
        notificationBuild.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 10002: a later call updates this same notification instead of stacking a second
        // one.
        this.notificationManager.notify(10002, notificationBuild);
    }
}
