package work;

/**
 * Marks a class that moves work into the foreground.
 */
public interface ForegroundUpdater {
}
