/*
 * Creates a StringBuilder that starts with the given text; null text throws NullPointerException.
 */
package text;

public final class TextBuilderUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
