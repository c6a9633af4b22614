/*
 * Keeps crash details as serialised rows of t_cr and sends them in one packet. insert writes a new
 * row with the upload flag and retry count at zero and records the row id in the bean.
 * loadRecords, selectRecords and deleteRecords let a caller trim the table to the newest records.
 * queryDetails turns chosen records back into beans that carry their row id. upload checks the
 * crash module's strategy and runs send, which encodes the beans as string maps, hands the bytes
 * to the ProcessInfoHolder and then updates each row by that id.
 */
package app.crashreport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import logging.Logger2;

/**
 * The stored crashes (table t_cr: time, uploaded flag, retry count, the serialised details) and
 * their upload as one UniPacket whose "detail" is a list of string maps, one per crash.
 */
public final class CrashStore
{
    /** Crashes stored by this process. */
    public static int sequence;
    /** Event type of a crash type (CrashDetailBean.c) for the crash events of UploadStore. */
    public static final Map<Integer, String> eventTypes = new HashMap<>();
    /** Only the newest this many records are kept. */
    public static final int MAX_STORED = 100;

    /**
     * Only crash type 1 is mapped; for any other type, get returns null.
     */
    static
    {
        eventTypes.put(1, "crash");
    }

    public final Context context;
    /**
     * The holder given by CrashComponents; send passes it the encoded packet and takes its boolean
     * as the sent result.
     */
    private final ProcessInfoHolder uploader;
    private final CrashModule strategySource;

    public CrashStore(final Context context, final ProcessInfoHolder uploader, final CrashModule strategySource)
    {
        this.context = context;
        this.uploader = uploader;
        this.strategySource = strategySource;
    }

    /** Stores a built crash; its row id goes into b. */
    public void insert(final CrashDetailBean bean)
    {
        final ContentValues values = new ContentValues();
        // bean.t is the crash time, so ordering by _tm orders by crash time.
        values.put("_tm", bean.t);
        values.put("_up", 0);
        values.put("_rc", 0);
        values.put("_dt", toBytes(bean));
        final long id = DatabaseStore.getInstance().insert("t_cr", values);
        // Only a non-negative id is taken as a stored row; otherwise b and sequence stay
        // unchanged.
        if (id >= 0)
        {
            bean.b = (int) id;
            sequence++;
        }
    }

    /** All records, oldest first. */
    public static List<CrashRecord> loadRecords()
    {
        final List<CrashRecord> list = new ArrayList<>();
        final Cursor cursor = DatabaseStore.getInstance().query("t_cr", new String[]{"_id", "_tm", "_up", "_rc"}, null, "_tm", null);
        // A null cursor gives an empty list rather than null, so callers can iterate without a
        // check.
        if (cursor == null)
        {
            return list;
        }
        try
        {
            while (cursor.moveToNext())
            {
                final CrashRecord record = new CrashRecord();
                record.id = cursor.getLong(0);
                record.timestamp = cursor.getLong(1);
                record.uploaded = cursor.getInt(2) == 1;
                record.retryCount = cursor.getInt(3);
                list.add(record);
            }
        }
        finally
        {
            cursor.close();
        }
        return list;
    }

    /** The oldest records beyond the newest MAX_STORED (records come oldest first). */
    public static Collection<CrashRecord> selectRecords(final List<CrashRecord> records)
    {
        // Example: with 130 records, the first 30 (the oldest) are returned; with 100 or fewer,
        // the max gives 0 and the list is empty. The copy keeps the result independent of the
        // source list.
        return new ArrayList<>(records.subList(0, Math.max(0, records.size() - MAX_STORED)));
    }

    /** The details of the records; unreadable ones are left out. */
    public static List<CrashDetailBean> queryDetails(final List<CrashRecord> records)
    {
        final HashSet<Long> ids = new HashSet<>();
        for (final CrashRecord record : records)
        {
            ids.add(record.id);
        }
        final List<CrashDetailBean> details = new ArrayList<>();
        // No ids means no query; a null cursor below gives null, not an empty list.
        if (ids.isEmpty())
        {
            return details;
        }
        final Cursor cursor = DatabaseStore.getInstance().query("t_cr", new String[]{"_id", "_dt"}, null, null, null);
        if (cursor == null)
        {
            return null;
        }
        try
        {
            while (cursor.moveToNext())
            {
                final long id = cursor.getLong(0);
                // Every row is read, but only those whose id is in the set are deserialised; bytes
                // that fail to read give null and the row is skipped.
                final CrashDetailBean bean = ids.contains(id) ? fromBytes(cursor.getBlob(1)) : null;
                if (bean != null)
                {
                    // The row id is put back into b because send uses it to update the row.
                    bean.b = (int) id;
                    details.add(bean);
                }
            }
        }
        finally
        {
            cursor.close();
        }
        return details;
    }

    public static void deleteRecords(final List<CrashRecord> records)
    {
        for (final CrashRecord record : records)
        {
            // One delete per record, matched by row id.
            DatabaseStore.helper.getWritableDatabase().delete("t_cr", "_id = ?", new String[]{String.valueOf(record.id)});
        }
    }

    /**
     * Sends the crashes in one packet: at once on this thread when onCrash or wait is set,
     * otherwise on the worker after delayMillis. Unless force is set, nothing is sent while the
     * strategy has crash reporting off. Sent records are marked uploaded; others count a retry.
     */
    public void upload(final List<CrashDetailBean> details, final long delayMillis, final boolean onCrash, final boolean force, final boolean wait)
    {
        final StrategyBean strategy = strategySource.getStrategyBean();
        // A missing strategy does not block the upload; only a loaded strategy whose d is false
        // does, and force overrides even that.
        if (!force && strategy != null && !strategy.d)
        {
            Logger2.log(2, "[Upload] crash report is off, %d crashes not sent", details.size());
            return;
        }
        final Runnable task = () -> send(details);
        // Run inline, the send finishes before upload returns; otherwise it waits for the poster
        // and delayMillis.
        if (onCrash || wait)
        {
            task.run();
        }
        else
        {
            MainThreadPoster.getInstance().post(task, delayMillis);
        }
    }

    private void send(final List<CrashDetailBean> details)
    {
        final ArrayList<HashMap<String, String>> crashes = new ArrayList<>();
        for (final CrashDetailBean bean : details)
        {
            crashes.add(toMap(bean));
        }
        final UniPacket packet = new UniPacket();
        packet.packet.servantName = "crash";
        packet.packet.funcName = "upload";
        packet.putDetail(crashes);
        // The crashes go out as one request, so the single result applies to every crash in it.
        final boolean sent = uploader.send(packet.encodeRequest());
        Logger2.log(1, "[Upload] %d crashes sent: %b", details.size(), sent);
        for (final CrashDetailBean bean : details)
        {
            // A sent row gets _up = 1; an unsent row keeps _up at 0 and only has _rc raised by
            // one.
            DatabaseStore.helper.getWritableDatabase().execSQL(sent ? "UPDATE t_cr SET _up = 1 WHERE _id = ?"
                    : "UPDATE t_cr SET _rc = _rc + 1 WHERE _id = ?", new Object[]{bean.b});
        }
    }

    private static HashMap<String, String> toMap(final CrashDetailBean bean)
    {
        final HashMap<String, String> map = new HashMap<>();
        // Names sit at even positions with their values at the next odd position, so the loop
        // steps by two.
        final String[] entries = {"id", bean.d, "type", bean.C, "thread", bean.D, "message", bean.r, "stack", bean.s,
                "time", String.valueOf(bean.t), "process", bean.h, "version", bean.g, "log", bean.y};
        for (int i = 0; i < entries.length; i += 2)
        {
            // Null fields are left out rather than sent as empty strings; for example, a crash
            // with no message has no "message" key.
            if (entries[i + 1] != null)
            {
                map.put(entries[i], entries[i + 1]);
            }
        }
        return map;
    }

    private static byte[] toBytes(final CrashDetailBean bean)
    {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(bean);
        }
        catch (Exception e)
        {
            // On failure the error is logged and whatever bytes were written so far are returned.
            Logger2.logThrowable(2, e);
        }
        return bytes.toByteArray();
    }

    private static CrashDetailBean fromBytes(final byte[] data)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
        {
            return (CrashDetailBean) in.readObject();
        }
        catch (Exception e)
        {
            // Null here is what queryDetails uses to skip the row.
            Logger2.logThrowable(2, e);
            return null;
        }
    }
}
