/*
 * Adds one launch row to t_lr per call when enabled, first clearing the type-1 rows once there are
 * MAX_LAUNCHES of them.
 */
package app.crashreport;

import android.content.Context;

import java.util.List;

/** Records each launch of the app in t_lr (type 1: process, thread, time); 30 stored start over. */
public final class LaunchRecorder
{
    public static final int TYPE_LAUNCH = 1;
    public static final int MAX_LAUNCHES = 30;
    private final Context context;
    private final boolean enabled;

    public LaunchRecorder(final Context context, final boolean enabled)
    {
        this.context = context;
        this.enabled = enabled;
    }

    public void recordLaunch()
    {
        final DatabaseStore store = DatabaseStore.getInstance();
        // Disabled recording or a missing store writes nothing.
        if (!enabled || store == null)
        {
            return;
        }
        final List<EventRecord> launches = store.queryRecords(TYPE_LAUNCH);
        // Example: with 30 launch rows stored, all are deleted and this launch becomes the only
        // row; with 29, it is added as the 30th.
        if (launches != null && launches.size() >= MAX_LAUNCHES)
        {
            store.deleteRecords(TYPE_LAUNCH);
        }
        final EventRecord record = new EventRecord();
        record.type = TYPE_LAUNCH;
        // The row holds the process name, the calling thread and the current time; id and data
        // stay unset.
        record.processName = AppInfoManager.create(context).getProcessName();
        record.threadName = Thread.currentThread().getName();
        record.time = System.currentTimeMillis();
        store.insertRecord(record);
    }
}
