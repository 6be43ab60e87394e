// Stand-in for emoji2's metadata-loader interface; no job loads emoji fonts.
package androidx.emoji2.text;

import util.AppUtils;

public interface j_2 {
    void a(AppUtils callback);
}
