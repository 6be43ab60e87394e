// Stand-in for the image-loading library's configuration builder (fields MyApplication sets).
package imaging;

import android.content.Context;

import java.util.concurrent.Executor;

import app.helpers.MultiFunctionHelper;
import decoding.BitmapDecoder;
import diskcache.ImageDiskCache;
import memcache.ImageSupport;

public class LoaderConfigBuilder {
    public Executor taskExecutor;
    public Executor cachedTaskExecutor;
    public boolean customExecutor;
    public boolean customCachedExecutor;
    /**
     * Zero here; the library's builder defaults to three threads at NORM_PRIORITY minus two.
     */
    public int threadPoolSize;
    public int threadPriority;
    public boolean denyMultipleSizes;
    public int processingOrder;
    public int memoryCacheSize;
    public int diskCacheSize;
    public ImageSupport memoryCache;
    public ImageDiskCache diskCache;
    public MultiFunctionHelper fileNameGenerator;
    public ImageSupport downloader;
    public BitmapDecoder decoder;
    public DisplayOptions defaultDisplayOptions;
    public Context context;
}
