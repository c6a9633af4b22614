package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmevia.coloringbook.job.ArriveNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the reminder alarm of ReminderScheduler and passes its slot ("time") to ArriveNotifier.
 */
public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> data = new HashMap<>();
        data.put("time", intent.getStringExtra("time"));
        ArriveNotifier.instance.handleMessage(context.getApplicationContext(), data);
    }
}
