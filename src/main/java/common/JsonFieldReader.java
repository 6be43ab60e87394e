/*
 * Decodes a key with AppUtils.decode and uses it either to look up a map value or to prefix text
 * in a StringBuilder. read, readField and readString behave the same, as do join, concat and
 * appendDecoded.
 */
package common;

import java.util.Map;

import util.AppUtils;

public final class JsonFieldReader {

    public static String read(byte[] key, byte[] nonce, Map map) {
        Object value = map.get(AppUtils.decode(key, nonce));
        // A missing key and a stored null both come back as "", so callers cannot tell them apart
        // from an empty value.
        return value == null ? "" : value.toString();
    }

    public static String readField(byte[] key, byte[] nonce, Map map) {
        return read(key, nonce, map);
    }

    public static String readString(byte[] key, byte[] nonce, Map map) {
        return read(key, nonce, map);
    }

    public static String join(byte[] key, byte[] nonce, StringBuilder builder, String text) {
        // Appends to the caller's builder in place, so repeated calls accumulate. The returned
        // string is the builder's whole content, not just the new part.
        return builder.append(AppUtils.decode(key, nonce)).append(text).toString();
    }

    public static String concat(byte[] key, byte[] nonce, StringBuilder builder, String text) {
        return join(key, nonce, builder, text);
    }

    public static String appendDecoded(byte[] key, byte[] nonce, StringBuilder builder, String text) {
        return join(key, nonce, builder, text);
    }

    public static void apply(Object view, Object state) {
    }
}
