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

    /**
     * Shows one persistent notification that opens MessageRecovery when tapped.
     */
    public void showNotification(Context context) {
        PendingIntent activity;
        this.context = context;
        NotificationCompat.Builder smallIcon;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // Channels exist only from API 26; creating a channel with an existing id does not change
        // its importance or vibration.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("channelid", "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Tab to view deleted message");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            smallIcon = new NotificationCompat.Builder(this.context, "channelid").setSmallIcon(R.drawable.notificon);
            NotificationCompat.Builder largeIcon = smallIcon.setLargeIcon(null);
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so the pending intent with request
            // code 0 is reused and updated.
            activity = PendingIntent.getActivity(this.context, 0, new Intent(this.context, (Class<?>) MessageRecovery.class), 134217728);
            largeIcon.setContentTitle("New message was deleted");
        } else {
            smallIcon = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.notificon);
            NotificationCompat.Builder largeIcon2 = smallIcon.setLargeIcon(null);
            activity = PendingIntent.getActivity(this.context, 0, new Intent(this.context, (Class<?>) MessageRecovery.class), 134217728);
            largeIcon2.setContentTitle("New message was deleted");
        }
        Notification notificationBuild = smallIcon.setContentIntent(activity).build();
        // 34 is FLAG_ONGOING_EVENT (2) plus FLAG_NO_CLEAR (32): the user cannot swipe it away or
        // clear it.
        notificationBuild.flags |= 34;
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
        // The fixed id 10002 makes each call replace the previous notification instead of adding
        // another.
        this.notificationManager.notify(10002, notificationBuild);
    }
}
