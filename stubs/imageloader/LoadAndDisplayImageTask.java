// Stand-in for the image-loading library's load task: memory cache, else disk cache, else download;
// decode, cache, then display through the options' displayer on the given handler.
package imageloader;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;

import util.AppUtils;

public final class LoadAndDisplayImageTask implements Runnable {
    public final ImageLoaderEngine engine;
    public final ImageLoadingInfo info;
    public final Handler handler;
    public Bitmap bitmap;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (bitmap == null) {
            load();
            if (bitmap == null) {
                return;
            }
            if (handler != null) {
                handler.post(this);
                return;
            }
        }
        // Displays without checking that the view still waits for this uri, and tells no listener,
        // unlike the library's task.
        info.options.displayer.display(bitmap, info.target);
    }

    private void load() {
        ImageLoaderConfiguration configuration = engine.configuration;
        info.lock.lock();
        try {
            bitmap = configuration.memoryCache.get(info.memoryCacheKey);
            if (bitmap == null) {
                File file = configuration.diskCache.get(info.uri);
                if (!file.exists()) {
                    configuration.diskCache.save(info.uri, configuration.downloader.getStream(info.uri));
                }
                bitmap = configuration.decoder.decode(file, info.targetSize, info.options.decodingOptions);
                if (!info.options.cacheOnDisk) {
                    file.delete();
                }
                if (bitmap != null && info.options.cacheInMemory) {
                    configuration.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the library's task would also show the fail image and
            // notify the listener.
            AppUtils.logError(e);
        } finally {
            info.lock.unlock();
        }
    }
}
