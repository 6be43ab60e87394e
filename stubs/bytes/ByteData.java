// Stand-in for Okio's ByteString; only its UTF-8 text, once known, is kept.
package bytes;

public class ByteData {
    public String utf8;

    public ByteData(byte[] data) {
    }
}
