// Stand-in for emoji2's font-request config: only its metadata loader (a lock and the executor it loads on).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

import util.AppUtils;

public class FontRequestEmojiCompatConfig {

    public static class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Object mLock = new Object();
        public Executor mExecutor;

        @Override
        public void load(AppUtils callback) {
        }
    }
}
