/*
 * Bundles the task executor, the foreground processor and the database's work-spec DAO for
 * updating the foreground state of work. The DAO is fetched once in the constructor, and the
 * database itself is not kept.
 */
package app.work.update;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import work.ForegroundUpdater;

final public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;
    public final ForegroundProcessor foregroundProcessor;

    public WorkForegroundUpdater(@NonNull WorkDatabase workDatabase,
                                 @NonNull TaskExecutor taskExecutor, @NonNull ForegroundProcessor foregroundProcessor) {
        this.taskExecutor = taskExecutor;
        this.foregroundProcessor = foregroundProcessor;
        // Only the DAO taken from the database is stored, not the database.
        this.workSpecDao = workDatabase.workSpecDao();
    }

}
