/*
 * Wraps UploadStore.processSla for a given list of records as a Runnable, so the send can be
 * posted to a worker.
 */
package app.crashreport;

import java.util.List;

public final class SlaProcessTask implements Runnable
{
    private final List<UploadStore.SlaRecord> records;

    public SlaProcessTask(final List<UploadStore.SlaRecord> records)
    {
        this.records = records;
    }

    @Override
    public void run()
    {
        UploadStore.processSla(records);
    }
}
