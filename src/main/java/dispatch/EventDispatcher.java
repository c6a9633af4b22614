package dispatch;

/**
 * Result callbacks; Listener.onResult is the paint view's load result (0 loaded, -1 failed).
 */
public final class EventDispatcher {

    public interface Listener {
        void onResult(int result);
    }
}
