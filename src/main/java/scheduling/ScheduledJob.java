package scheduling;

/**
 * A job whose work runs when it is executed.
 */
public abstract class ScheduledJob {

    protected abstract void run();

    public static void execute(ScheduledJob job) {
        job.run();
    }
}
