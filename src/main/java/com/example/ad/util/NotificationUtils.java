/*
 * Every call rebuilds the whole notification from its four arguments and posts it under
 * NOTIFICATION_ID, replacing the earlier one. It reads the application from AdManager, so initAd
 * must have run.
 */
package com.example.ad.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * One progress notification for the ad download, updated in place.
 */
public class NotificationUtils {
    public static final int NOTIFICATION_ID = 0xad;
    private static final String CHANNEL_ID = "ad_download";

    public static void setNotification(String ticker, String title, String content, int progress) {
        Context context = AdManager.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel. Creating the same channel id again
            // does not add a second one, so calling this on every update is fine. The title also
            // serves as the channel's name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        // progress is a percentage on a scale of 0 to 100. For example, content "Downloading" with
        // 42 shows "Downloading 42%" and a bar at 42 of 100. setOnlyAlertOnce keeps later updates
        // from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content + " " + progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
