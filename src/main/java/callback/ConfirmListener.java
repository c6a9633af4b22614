package callback;

/**
 * Answer of a confirm dialog: confirmed or cancelled.
 */
public interface ConfirmListener {
    void onFlowCompleted();

    void onCancel();
}
