package tasks;

/**
 * An operation with at most one pending action.
 */
public class Operation {
    public Runnable pending;
}
