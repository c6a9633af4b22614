/*
 * Takes steps off the front of a task's queue: runNext runs at most one, runPending drains it.
 */
package tasks;

/**
 * Runs the queued steps of a task.
 */
public final class TaskRunner {

    public static void runNext(Task task) {
        Runnable step = task.steps.poll();
        if (step != null) {
            step.run();
        }
    }

    public static void runPending(Task task) {
        Runnable step;
        // Steps that a running step adds are picked up by this same loop.
        while ((step = task.steps.poll()) != null) {
            step.run();
        }
    }
}
