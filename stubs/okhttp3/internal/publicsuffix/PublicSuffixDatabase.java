// Stand-in for OkHttp's public suffix database: only its wildcard label is read.
package okhttp3.internal.publicsuffix;

public final class PublicSuffixDatabase {
    public static byte[] e = {'*'};
}
