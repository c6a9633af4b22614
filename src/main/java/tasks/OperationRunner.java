package tasks;

/**
 * Runs an operation's pending action once.
 */
public final class OperationRunner {

    public static void runPending(Operation operation) {
        Runnable action = operation.pending;
        operation.pending = null;
        if (action != null) {
            action.run();
        }
    }
}
