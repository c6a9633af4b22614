package reward;

/**
 * Told once for every region the user fills.
 */
public interface ProgressListener {
    void onProgress();
}
