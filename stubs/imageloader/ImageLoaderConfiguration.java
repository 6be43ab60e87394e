// Stand-in for the image-loading library's configuration, built from MyApplication's builder.
package imageloader;

import android.content.res.Resources;

import java.util.concurrent.Executor;

import decoding.BitmapDecoder;
import diskcache.ImageDiskCache;
import imaging.LoaderConfigBuilder;
import memcache.ImageSupport;

public class ImageLoaderConfiguration {
    public final Resources resources;
    public final ImageSupport memoryCache;
    public final ImageDiskCache diskCache;
    public final ImageSupport downloader;
    public final BitmapDecoder decoder;
    public final DisplayImageOptions defaultDisplayImageOptions;
    public final Executor taskExecutor;

    /**
     * Null builder fields stay null here; the library's build step fills in defaults instead.
     */
    public ImageLoaderConfiguration(LoaderConfigBuilder builder) {
        resources = builder.context.getResources();
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultDisplayImageOptions = builder.defaultDisplayOptions;
        taskExecutor = builder.taskExecutor;
    }
}
