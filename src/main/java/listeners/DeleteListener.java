package listeners;

/**
 * Told when a saved art was deleted, so a list showing it can reload.
 */
public interface DeleteListener {
    void onDeleted();
}
