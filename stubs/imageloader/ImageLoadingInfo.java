// Stand-in for the image-loading library's description of one load.
package imageloader;

import java.util.concurrent.locks.ReentrantLock;

import display.ImageTarget;
import geometry.ImageSize;
import listeners.LoadingListener;

public final class ImageLoadingInfo {
    public final String uri;
    public final ImageTarget target;
    public final ImageSize targetSize;
    public final String memoryCacheKey;
    public final DisplayImageOptions options;
    public final ReentrantLock lock;

    /**
     * The listener is dropped, unlike the library's info, which keeps it.
     */
    public ImageLoadingInfo(String uri, ImageTarget target, ImageSize targetSize, String memoryCacheKey,
            DisplayImageOptions options, LoadingListener listener, ReentrantLock lock) {
        this.uri = uri;
        this.target = target;
        this.targetSize = targetSize;
        this.memoryCacheKey = memoryCacheKey;
        this.options = options;
        this.lock = lock;
    }
}
