package callbacks;

/**
 * A deferred call that gives back a result.
 */
public interface Callback {
    Object invoke();
}
