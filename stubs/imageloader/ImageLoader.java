// Stand-in for the image-loading library's loader singleton: the configuration and engine that MyApplication sets.
package imageloader;

import listeners.LoadingListener;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;
    public LoadingListener defaultListener;

    public static ImageLoader getInstance() {
        return instance;
    }
}
