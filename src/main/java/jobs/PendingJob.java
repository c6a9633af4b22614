package jobs;

/**
 * A job that waits to be executed; it runs at most once.
 */
public abstract class PendingJob {
    public boolean done;

    protected abstract void run();

    public static void execute(PendingJob job) {
        if (job.done) {
            return;
        }
        job.done = true;
        job.run();
    }
}
