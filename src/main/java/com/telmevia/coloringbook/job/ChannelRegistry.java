package com.telmevia.coloringbook.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class ChannelRegistry {

    /**
     * Creates the channel on API 26 and up (creating an existing one only renames it) and returns
     * its id. Priorities -2..2 map to importances 1..5 (MIN..MAX).
     */
    public static String register(Context context, NotifyChannels.Channel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel.id, channel.name, channel.priority + 3));
        }
        return channel.id;
    }
}
