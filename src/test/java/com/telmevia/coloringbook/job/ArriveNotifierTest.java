/*
 * Robolectric tests of how ArriveNotifier turns a fired reminder alarm or a push message into a
 * notification. setUp clears the static ReminderScheduler.instance and schedules again, so every
 * test starts with one pending alarm. inBackground empties the ActivityManager's running-process
 * list; the tests treat that as the app being in the background. fireReminder checks the pending
 * alarm, fires it and drains the main looper. posted then requires exactly one notification.
 * Without inBackground (foregroundAppPostsNothing) nothing is posted and no further alarm is left.
 */
package com.telmevia.coloringbook.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmevia.coloringbook.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notice.ArriveTimeSlot;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.ReminderScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArriveNotifierTest {

    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The static instance is cleared before building a new scheduler, so each test schedules
        // from a fresh scheduler rather than one kept from an earlier test.
        ReminderScheduler.instance = null;
        new ReminderScheduler(app).schedule();
    }

    private void inBackground() {
        // With no running processes reported, the notifier sees no foreground process of the app
        // and goes on to post.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
    }

    /** Fires the scheduled reminder alarm and returns its slot hour. */
    private String fireReminder() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        String time = shadowOf(alarm.operation).getSavedIntent().getStringExtra("time");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm's "time" extra is its slot hour as a string: an alarm set for 16:05 must carry
        // "16". That string is also the key used for ArriveNotifier.timeSlots.
        assertEquals(time, String.valueOf(at.get(Calendar.HOUR_OF_DAY)));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        alarms.fireAlarm(alarm);
        // The receiver's work is posted to the main looper, so it is drained here before any test
        // looks for the notification.
        shadowOf(Looper.getMainLooper()).idle();
        return time;
    }

    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void reminderInBackgroundPostsSlotNotificationAndSchedulesNext() {
        inBackground();
        String time = fireReminder();

        Notification n = posted();
        ArriveTimeSlot slot = (ArriveTimeSlot) ArriveNotifier.timeSlots.get(time);
        assertNotNull(notifications.getNotificationChannel(n.getChannelId()));
        // apply inflates the notification's RemoteViews into a real view, so the message TextView
        // and its colour can be read.
        TextView message = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_txt_message);
        assertEquals(app.getString(R.string.notify_message), message.getText().toString());
        // textColor is stored without the leading "#", so it is prefixed before parsing and
        // compared with the colour the rendered view actually shows.
        assertEquals(Color.parseColor("#" + slot.textColor), message.getCurrentTextColor());
        // Firing consumed the alarm, so a pending alarm here means the notifier scheduled the next
        // reminder.
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void pushWithImageAndABadColourPostsInTheSlotColour() throws Exception {
        inBackground();
        File image = new File(app.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> data = new HashMap<>();
        data.put("time", "16");
        data.put("u", image.getPath());
        // "u" points at the PNG just written, and "c" is not a parseable colour. The assertion
        // below requires a fallback to the colour of slot "16".
        data.put("c", "notacolour");
        ArriveNotifier.instance.handleMessage(app, data);
        // The push notification shows up only after work off the main thread. The loop polls up to
        // 200 times at 10 ms, about two seconds, and drains the main looper each round so posted
        // callbacks run.
        for (int i = 0; i < 200 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextView message = posted().contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_txt_message);
        ArriveTimeSlot slot = (ArriveTimeSlot) ArriveNotifier.timeSlots.get("16");
        assertEquals(Color.parseColor("#" + slot.textColor), message.getCurrentTextColor());
    }

    @Test
    public void disabledNotificationsPostNothingAndLogIt() {
        inBackground();
        shadowOf(notifications).setNotificationsEnabled(false);
        fireReminder();

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // With notifications disabled, the only trace is a "notify_disable" message logged under
        // the "Analysis" tag.
        assertTrue(ShadowLog.getLogsForTag("Analysis").stream().anyMatch(l -> l.msg.equals("notify_disable")));
    }

    @Test
    public void foregroundAppPostsNothing() {
        fireReminder();

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void tappingTheNotificationStartsLauncherFromNotify() throws Exception {
        inBackground();
        String time = fireReminder();

        // Sending the content PendingIntent makes Robolectric record the started activity. Its
        // "src" and "dot" extras must name the notification source and the slot's name.
        posted().contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        assertEquals("src_notify", started.getStringExtra("src"));
        assertEquals(((ArriveTimeSlot) ArriveNotifier.timeSlots.get(time)).name, started.getStringExtra("dot"));
    }
}
