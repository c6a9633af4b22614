package tasks;

import java.util.ArrayDeque;

/**
 * A task made of steps that run in the order they were added.
 */
public class Task {
    public final ArrayDeque<Runnable> steps = new ArrayDeque<>();
}
