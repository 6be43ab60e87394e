// Stand-in for the image-loading library's engine: view-to-key map, per-uri locks and the distributor; loads run on the configuration's executor.
package imageloader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoaderEngine {
    public final ImageLoaderConfiguration configuration;
    public final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    public final WeakHashMap uriLocks = new WeakHashMap();
    public final Executor taskDistributor = Executors.newCachedThreadPool();

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
