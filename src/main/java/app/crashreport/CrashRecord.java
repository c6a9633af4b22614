package app.crashreport;

/** A stored crash (a t_cr row) without its details. */
public final class CrashRecord
{
    public long id;
    public long timestamp;
    public boolean uploaded;
    public int retryCount;
    public boolean discarded;
}
