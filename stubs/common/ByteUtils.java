// Stand-in for Okio's byte helpers (the table is only read).
package common;

public final class ByteUtils {
    public static final byte[] table = new byte[0];
}
