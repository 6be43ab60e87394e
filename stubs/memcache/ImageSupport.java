// Stand-in for the image-loading library's LRU memory cache (made with a size) and its downloader (made with a context).
package memcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageSupport {
    public final LruCache<String, Bitmap> cache;

    public ImageSupport(int maxBytes) {
        this.cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public ImageSupport(Context context) {
        this.cache = null;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public InputStream getStream(String uri) throws IOException {
        return new URL(uri).openStream();
    }
}
