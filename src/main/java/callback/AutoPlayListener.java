package callback;

/**
 * Told when the paint view's auto-play replay has finished.
 */
public interface AutoPlayListener {
    void onFinish();
}
