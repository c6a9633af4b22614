package app.crashreport;

/**
 * One row of the launch records (t_lr: type, process, thread) or of the key-value store (t_pf:
 * tag); both carry an id, a time and a data blob.
 */
public final class EventRecord
{
    public long id;
    public int type;
    public String processName;
    public String threadName;
    public long time;
    public byte[] data;
    public String tag;
}
