package work;

/**
 * Marks a class that records the progress of work.
 */
public interface ProgressUpdater {
}
