package com.telmevia.coloringbook.job;

import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * Notification channels by id and name. Reminders by time carry no text, so an empty id or name
 * falls back to the reminder channel.
 */
public final class NotifyChannels {

    public static final class Channel {
        public String id;
        public String name;
        /** A NotificationCompat priority; ChannelRegistry turns it into the channel importance. */
        public int priority;
    }

    public static Channel of(String id, String name) {
        Channel channel = new Channel();
        channel.id = TextUtils.isEmpty(id) ? "reminder" : id;
        channel.name = TextUtils.isEmpty(name) ? "Reminders" : name;
        channel.priority = NotificationCompat.PRIORITY_DEFAULT;
        return channel;
    }
}
