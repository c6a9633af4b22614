/*
 * Buffers crash events in table t_sla until a send succeeds. saveEvents writes each event as one
 * row keyed crashId_eventType with form-style text. processSla joins the given records' texts, one
 * per line, into a single HttpUploader post, and calls removeSla only on a 200 answer. saveEvents
 * goes through the single instance in Holder; the other two methods are static.
 */
package app.crashreport;

import android.content.ContentValues;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;

/**
 * Crash events (table t_sla: id, time, the event as form text) kept until the KV beacon
 * (HttpUploader) has sent them.
 */
public final class UploadStore
{
    /**
     * One t_sla row as read back: id is the _id used to delete it, and data is the line that is
     * sent.
     */
    public static final class SlaRecord
    {
        public String id;
        public long time;
        public String data;

        @Override
        public String toString()
        {
            return "SlaRecord{id=" + id + ", time=" + time + ", data=" + data + "}";
        }
    }

    public static final class CrashEventRecord
    {
        public final String crashId;
        public final String eventType;
        public final long time;
        public final boolean success;
        public final long costMillis;
        public final String reason;

        /** extra is not kept. */
        public CrashEventRecord(final String crashId, final String eventType, final long time, final boolean success,
                                final long costMillis, final String reason, final Object extra)
        {
            this.crashId = crashId;
            this.eventType = eventType;
            this.time = time;
            this.success = success;
            this.costMillis = costMillis;
            this.reason = reason;
        }
    }

    public static final class Holder
    {
        public static final UploadStore instance = new UploadStore();
    }

    public static void removeSla(final List<SlaRecord> records)
    {
        for (final SlaRecord record : records)
        {
            // Rows are deleted one by one by _id, so an empty list deletes nothing.
            DatabaseStore.helper.getWritableDatabase().delete("t_sla", "_id = ?", new String[]{record.id});
        }
    }

    /** Sends the events, one per line, and removes them once the server took them. */
    public static void processSla(final List<SlaRecord> records)
    {
        final StringBuilder body = new StringBuilder();
        for (final SlaRecord record : records)
        {
            body.append(record.data).append('\n');
        }
        final Pair result = HttpUploader.post(body.toString(), new HashMap());
        // Any answer but 200, including a null status, leaves every row in place. The batch is
        // kept or removed as a whole.
        if (Integer.valueOf(200).equals(result.first))
        {
            removeSla(records);
        }
    }

    public void saveEvents(final List<CrashEventRecord> events)
    {
        for (final CrashEventRecord event : events)
        {
            final ContentValues values = new ContentValues();
            // A second event of the same type for the same crash gets the same _id, e.g.
            // abc_upload.
            values.put("_id", event.crashId + "_" + event.eventType);
            values.put("_tm", event.time);
            // Values go in unencoded, and a null reason is written as the text null.
            values.put("_dt", "crashId=" + event.crashId + "&event=" + event.eventType + "&success=" + event.success
                    + "&cost=" + event.costMillis + "&reason=" + event.reason);
            DatabaseStore.getInstance().insert("t_sla", values);
        }
    }
}
