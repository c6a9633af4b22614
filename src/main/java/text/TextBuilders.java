/*
 * Wraps text in a new StringBuilder that starts with that text.
 */
package text;

public final class TextBuilders {
    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
