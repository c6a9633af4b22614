package com.telmevia.coloringbook.events;

import android.content.Context;
import android.util.Log;

/**
 * The analytics sink: every event of util.Analytics ends here and is written to the log.
 */
public final class Analysis {
    private static final Analysis INSTANCE = new Analysis();
    public Context context;
    public int sentCount;

    public static Analysis get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void send(String event) {
        send(event, null);
    }

    public synchronized void send(String event, String value) {
        sentCount++;
        Log.i("Analysis", value == null ? event : event + "=" + value);
    }
}
