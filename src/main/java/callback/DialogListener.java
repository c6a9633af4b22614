package callback;

/**
 * Told when a dialog's flow has come to its end.
 */
public interface DialogListener {
    void onComplete();
}
