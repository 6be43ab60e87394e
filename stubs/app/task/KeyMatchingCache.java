// Stand-in for the image-loading library's memory cache that keeps one size per image:
// putting a key drops the cached keys that the comparator finds equal to it.
package app.task;

import android.graphics.Bitmap;

import java.util.ArrayList;

import compare.KeyComparator;
import memcache.ImageSupport;

public class KeyMatchingCache extends ImageSupport {
    public final ImageSupport base;
    public final KeyComparator comparator;

    public KeyMatchingCache(ImageSupport base, int unused, KeyComparator comparator) {
        super(1);
        this.base = base;
        this.comparator = comparator;
    }

    @Override
    public Bitmap get(String key) {
        return base.get(key);
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        synchronized (base) {
            for (String cached : new ArrayList<>(base.cache.snapshot().keySet())) {
                if (comparator.compare(key, cached) == 0) {
                    base.cache.remove(cached);
                }
            }
            base.put(key, bitmap);
        }
    }
}
