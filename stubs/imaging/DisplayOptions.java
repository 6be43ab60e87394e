// Stand-in for the image-loading library's display options builder; building hands its values to DisplayImageOptions.
package imaging;

import imageloader.DisplayImageOptions;

public class DisplayOptions extends DisplayImageOptions {
    public int failImageRes;
    public int loadingImageRes;
    public int scaleType;
    public boolean resetBeforeLoading;
    public boolean considerExifParams;

    public DisplayOptions() {
    }

    /**
     * failImageRes, scaleType, considerExifParams and both drawables are not carried into the
     * built options.
     */
    public DisplayOptions(DisplayOptions builder) {
        imageResOnLoading = builder.loadingImageRes;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        resetViewBeforeLoading = builder.resetBeforeLoading;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        decodingOptions = builder.decodingOptions;
        displayer = builder.displayer;
        handler = builder.handler;
        isSyncLoading = builder.isSyncLoading;
    }
}
