// Stand-in for Okio's ByteString: bytes with their UTF-8 text once known.
package bytes;

public class ByteData {
    public final byte[] data;
    public String utf8;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
