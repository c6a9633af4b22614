/*
 * Turns an incoming arrival message into a custom-layout notification, unless the app is in the
 * foreground or notifications are disabled. handleMessage picks a time slot from the "t" or "time"
 * entry and logs it. checkAndShow checks process importance and the sender, then showNotification
 * fills a RemoteViews layout. The notification goes out either at once through deliver or after
 * Glide loads the "u" image. The fields currentSlot and notifier carry state between these steps,
 * so handleMessage and checkAndShow must run before showNotification, and each send is followed by
 * ReminderScheduler.schedule().
 */
package com.telmevia.coloringbook.job;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.telmevia.coloringbook.Launcher;

import image.ImageTarget;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notice.ArriveTimeSlot;
import notice.NotificationHolder;
import sender.NotificationSender;
import strings.StringConcat;
import stray.kids.kpop.coloring.paint.by.number.R;
import text.TextBuilders;
import util.Analytics;
import util.ReminderScheduler;

/**
 * 处理notify_arrive消息
 */
public final class ArriveNotifier {

    /**
     * Shared instance whose mutable fields carry one message's state from handleMessage through
     * checkAndShow into showNotification and its image callbacks.
     */
    public static final ArriveNotifier instance = new ArriveNotifier();
    /**
     * Maps the three accepted "time" values to shared slot objects; any other value makes
     * handleMessage fall back to a slot with an empty name.
     */
    public static final HashMap timeSlots = new HashMap();

    static {
        timeSlots.put("10", new ArriveTimeSlot("morning"));
        timeSlots.put("16", new ArriveTimeSlot("afternoon"));
        timeSlots.put("20", new ArriveTimeSlot("night"));
    }

    /**
     * Replaced on every handleMessage call; showNotification reads it for the text colour and
     * image.
     */
    public ArriveTimeSlot currentSlot = new ArriveTimeSlot("");
    /**
     * Assigned anew in checkAndShow and used by both send paths, so showNotification depends on
     * checkAndShow having run first.
     */
    public NotificationSender notifier;

    /**
     * Examples: {"time":"20"} selects the "night" slot, {} falls back to "16" and "afternoon", and
     * {"time":"7"} yields an empty-named slot; any exception is logged as an "unexpected" event
     * instead of reaching the caller.
     */
    public final void handleMessage(final Context appContext, Map<String, String> data) {
        try {
            String message = "";

            // 通过 t 字段判定时段
            if (data.containsKey("t")) {
                message = data.get("t");
                // Only in this branch does message become non-empty; it later serves as the
                // notification text, the channel arguments and the "dot" extra.
                currentSlot = new ArriveTimeSlot(message);
                Analytics.logEvent("notify_arrive", message);
            } else {
                // 通过 time 字段取出时段
                String slot = "16"; // 默认时段为 afternoon
                if (data.containsKey("time") ) {
                    slot = data.get("time");
                }
                if (!timeSlots.containsKey(slot)) {  // slot 不在预期范围内
                    currentSlot = new ArriveTimeSlot("");
                } else {
                    currentSlot = (ArriveTimeSlot) timeSlots.get(slot);
                }
                Analytics.logEvent("notify_arrive", currentSlot.name);
            }

            // 如果应用在前台则直接返回
            checkAndShow(appContext, message, data);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.logEvent("unexpected", e.getMessage() + ":" + Analytics.stackTraceOf(e));
        }
    }

    /**
     * Builds the notification on a channel derived from message and styles it from the current
     * slot. Without a "u" URL it sends synchronously; with one, sending happens in a Glide
     * callback after this method has returned.
     */
    @SuppressLint("WrongConstant")
    public final void showNotification(final Context appContext, String message, final Map<String, String> data) {
        NotifyChannels.Channel channel = NotifyChannels.of(message, message);
        String cid = ChannelRegistry.register(appContext, channel);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, cid);
        // Published on NotificationHolder so other code can reach the builder in use.
        NotificationHolder.builder = builder;
        final Intent intent = new Intent(appContext, Launcher.class);
        intent.putExtra("src", "src_notify");
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP and
        // SINGLE_TOP reuse a running Launcher instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(R.mipmap.logo_3);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);

        builder.setCategory("social");
        builder.setPriority(channel.priority);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        final ArriveTimeSlot slot = this.currentSlot;
        final RemoteViews remoteView = new RemoteViews(appContext.getPackageName(), R.layout.activity_notification);
        // An empty message leaves the layout's own text; API 24 and later need the explicit legacy
        // HTML mode flag.
        if (!"".equals(message)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                remoteView.setTextViewText(R.id.notify_txt_message, Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                remoteView.setTextViewText(R.id.notify_txt_message, Html.fromHtml(message));
            }
        }
        if (slot != null) {
            // The slot colour gets a "#" prefix, e.g. "ff8800" becomes "#ff8800"; a value
            // parseColor rejects throws out to checkAndShow, and then no notification is sent.
            remoteView.setTextColor(R.id.notify_txt_message, Color.parseColor(TextBuilders.startWith("#").append(slot.textColor).toString()));
            remoteView.setImageViewResource(R.id.notify_image, slot.imageRes);

        }

        // intent, builder and remoteView are final because the anonymous Glide target captures
        // them; the bitmap replaces the slot image set above.
        if (data.containsKey("u") && !"".equals(data.get("u"))) {
            RequestManager requestManager = Glide.with(appContext);
            RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap()
                    .load(data.get("u"));
            requestBuilder.into(new ImageTarget<Bitmap>() {
                @Override
                public final void onImageReady(@NonNull Object resource) {
                    Bitmap bmp = (Bitmap) resource;

                    remoteView.setImageViewBitmap(R.id.notify_image, bmp);

                    if (data.containsKey("c") && !"".equals(data.get("c"))) {
                        String s = (String) data.get("c");
                        // "c" overrides the slot colour; "#" is added when missing, e.g. "ff0000"
                        // becomes "#ff0000". This runs in the image callback, outside
                        // checkAndShow's catch, so a value that is no colour keeps the slot colour.
                        if (!s.startsWith("#")) s = StringConcat.concat("#", s);

                        try {
                            int color = Color.parseColor(s);
                            remoteView.setTextColor(R.id.notify_txt_message, color);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    // This path stores message as "dot", whereas deliver stores the slot name.
                    // Request code 1111 is shared with deliver, so FLAG_UPDATE_CURRENT overwrites
                    // the extras of any earlier pending intent.
                    intent.putExtra("dot", message);
                    PendingIntent sender = PendingIntent.getActivity(appContext, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContent(remoteView);
                    builder.setContentIntent(sender);

                    final Notification n = builder.build();
                    // Auto-cancel removes the notification when it is tapped.
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    notifier.send(n);

                    // The scheduler is created lazily once and then reused for every later
                    // notification.
                    if (ReminderScheduler.instance == null) {
                        ReminderScheduler.instance = new ReminderScheduler(appContext);
                    }
                    ReminderScheduler.instance.schedule();
                }

                @Override
                public final void onImageFailed(@Nullable Drawable errorDrawable) {
                    // Image failure still sends the notification with the slot image; currentSlot
                    // is read when the callback runs, not when the load began.
                    deliver(appContext, builder, currentSlot, intent, remoteView);
                }
            });
        } else {
            deliver(appContext, builder, slot, intent, remoteView);
        }
    }

    /**
     * A null process list counts as background. Only when notifications are enabled does it create
     * the sender that showNotification needs. "notify_show" is logged once showNotification
     * returns, which on the image path comes before the notification is actually sent.
     */
    public final void checkAndShow(final Context appContext, final String message, final Map<String, String> data) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        boolean isForeground = false;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(appContext.getPackageName()) && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }
        if (isForeground) {
            // Logs the hour of day, e.g. 14:30 is logged as "14".
            Analytics.logEvent("notify_app_foreground", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
            return;
        }

        this.notifier = new NotificationSender(appContext);
        if (!notifier.isEnabled()) {
            Analytics.logEvent("notify_disable");
            return;
        }

        try {
            showNotification(appContext, message, data);
            Analytics.logEvent("notify_show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared final step for the no-image and image-failed paths. slot must be non-null because its
     * name becomes the "dot" extra.
     */
    public final void deliver(final Context appContext, NotificationCompat.Builder builder, ArriveTimeSlot slot, final Intent intent, RemoteViews remoteView) {
        intent.putExtra("dot", slot.name);
        PendingIntent sender = PendingIntent.getActivity(appContext, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContent(remoteView);
        builder.setContentIntent(sender);

        final Notification n = builder.build();
        n.flags = Notification.FLAG_AUTO_CANCEL;
        notifier.send(n);

        if (ReminderScheduler.instance == null) {
            ReminderScheduler.instance = new ReminderScheduler(appContext);
        }
        ReminderScheduler.instance.schedule();
    }

}
