// Stand-in for emoji2's EmojiCompat: its config, which holds the metadata loader, and the loader type.
package androidx.emoji2.text;

import util.AppUtils;

public class EmojiCompat {

    public static class Config {
        public MetadataRepoLoader mMetadataLoader;
    }

    public interface MetadataRepoLoader {
        void load(AppUtils callback);
    }
}
