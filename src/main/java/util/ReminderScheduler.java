/*
 * Works out the next reminder slot from the current hour and sets one wake-up alarm for that
 * moment. The alarm's broadcast carries the hour as text. A fixed request code combined with
 * FLAG_UPDATE_CURRENT keeps a single pending intent.
 */
package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the next reminder at 10, 16 or 20 o'clock through AlarmManager; ReminderReceiver then
 * hands the slot to ArriveNotifier. Scheduling again replaces the pending reminder.
 */
public final class ReminderScheduler {

    public static ReminderScheduler instance;

    private final Context context;

    public ReminderScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void schedule() {
        Calendar next = Calendar.getInstance();
        int now = next.get(Calendar.HOUR_OF_DAY);
        // Picks the first slot strictly after the current hour: at 9 the slot is 10, at 10 it is
        // 16, and from 20 on it wraps to 10.
        int hour = now < 10 ? 10 : now < 16 ? 16 : now < 20 ? 20 : 10;
        // Only the wrap to the morning slot moves the date on by a day.
        if (now >= 20) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("time", String.valueOf(hour));
        // The slot travels as a string in the "time" extra, which ReminderReceiver reads.
        PendingIntent operation = PendingIntent.getBroadcast(context, 1112, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 on set is inexact, so the system may deliver the alarm after the slot.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), operation);
    }
}
