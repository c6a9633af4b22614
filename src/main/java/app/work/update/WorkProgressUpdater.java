/*
 * Holds the WorkManager database and foreground processor for updating work progress, with a log
 * tag built using WorkManager's prefix.
 */
package app.work.update;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;
import androidx.work.impl.foreground.ForegroundProcessor;
import work.ProgressUpdater;

final public class WorkProgressUpdater implements ProgressUpdater {

    /**
     * The tag is built once, with WorkManager's logger prefix.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

    public final WorkDatabase workDatabase;
    public final ForegroundProcessor foregroundProcessor;

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase,
                               @NonNull ForegroundProcessor foregroundProcessor) {
        this.workDatabase = workDatabase;
        this.foregroundProcessor = foregroundProcessor;
    }

}
