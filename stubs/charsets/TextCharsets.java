// Stand-in for Kotlin's Charsets.
package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    public static final Charset utf8 = StandardCharsets.UTF_8;
}
