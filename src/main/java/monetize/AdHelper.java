package monetize;

/**
 * Ad helper callbacks.
 */
public final class AdHelper {

    public interface Listener {
    }
}
