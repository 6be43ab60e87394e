// Stand-in for Okio's hex digit decoding.
package hex;

public final class HexDigits {

    public static int decodeDigit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}
