package playback;

/**
 * Playback of a painting's replay.
 */
public final class Player {

    public interface Callback {
        void onComplete();
    }
}
