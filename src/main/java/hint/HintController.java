package hint;

/**
 * Hint actions of the colouring screen.
 */
public final class HintController {

    /**
     * Hint button pressed (HintButtonAction) or the current colour asked to shine (PlayAreaCallback).
     */
    public interface Listener {
        void onHintUsed();
    }
}
