/*
 * Wraps a byte array in an in-memory InputStream that yields those bytes in order.
 */
package app.update;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class AppEnvironment {

    public static InputStream decodeStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }
}
