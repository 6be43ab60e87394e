/*
 * Runs once at process start to install a crash handler, record app and device facts, and
 * configure the shared image loader. The CrashReporter singleton keeps the previous default
 * uncaught-exception handler and the application, then becomes the process-wide handler. The user
 * agent, version and Build values are written to static fields of DeviceVersion. A
 * LoaderConfigBuilder is filled step by step, any gaps are completed with defaults, and the result
 * becomes an ImageLoaderConfiguration. That configuration starts the ImageLoader singleton only if
 * it has none yet.
 */
package ixdevan.pwl.android;

import app.task.KeyMatchingCache;

import compare.KeyComparator;

import sizedcache.SizedDiskCache;

import app.update.CrashReporter;

import memcache.ImageSupport;

import imaging.DisplayOptions;
import imageloader.ImageLoader;
import imageloader.ImageLoaderEngine;
import imageloader.ImageLoaderConfiguration;
import imaging.LoaderConfigBuilder;

import decoding.BitmapDecoder;

import diskcache.ImageDiskCache;

import plaincache.PlainDiskCache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.helpers.MultiFunctionHelper;

import java.io.File;
import java.io.IOException;

import util.AppUtils;
import util.HttpClient;

import app.update.DeviceVersion;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        CrashReporter crashReporter = CrashReporter.instance;
        // Saved before the handler is replaced on the next line; after that, Thread can no longer
        // return the earlier handler.
        crashReporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        crashReporter.application = this;
        PackageInfo packageInfo = null;
        try {
            // A failed lookup is swallowed and leaves packageInfo null.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            // Ignore exception
        }
        String configuredAgent = System.getProperty(AppUtils.decode(new byte[]{},
                new byte[]{}));
        // A non-empty system property wins; otherwise WebView's default user agent for this
        // context is used.
        if(!TextUtils.isEmpty(configuredAgent)) {
            DeviceVersion.userAgent = configuredAgent;
        } else {
            DeviceVersion.userAgent = WebSettings.getDefaultUserAgent(this);
        }
        DeviceVersion.versionName = packageInfo.versionName;
        DeviceVersion.versionCode = packageInfo.versionCode;
        DeviceVersion.sdkInt = Build.VERSION.SDK_INT;
        DeviceVersion.brand = Build.BRAND;
        DeviceVersion.model = Build.MODEL;
        DeviceVersion.cpuAbi = Build.CPU_ABI;
        Context context = getApplicationContext();
        File dir = HttpClient.getCacheDirectory(context, true);
        File reserveCacheDir = null;
        // Every builder field is first reset to its unset value (null executors and caches, zero
        // sizes) and then overridden. The completion block further down treats null and zero as
        // unset.
        LoaderConfigBuilder config = new LoaderConfigBuilder();
        config.taskExecutor = null;
        config.cachedTaskExecutor = null;
        config.customExecutor = false;
        config.customCachedExecutor = false;
        config.threadPoolSize = 3;
        config.threadPriority = 3;
        config.denyMultipleSizes = false;
        config.processingOrder = 1;
        config.memoryCacheSize = 0;
        config.diskCacheSize = 0;
        config.memoryCache = null;
        config.diskCache = null;
        config.fileNameGenerator = null;
        config.downloader = null;
        config.defaultDisplayOptions = null;
        Context appContext = context.getApplicationContext();
        config.context = appContext;
        // Both executors are null at this point, so this warning and the next two stay silent.
        if(config.taskExecutor != null || config.cachedTaskExecutor != null) {
            AppUtils.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // The pool size goes from 3 to 5, while priority 3 and processing order 1 are set again
        // unchanged.
        config.threadPoolSize = 5;
        if(config.taskExecutor != null || config.cachedTaskExecutor != null) {
            AppUtils.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        config.threadPriority = 3;
        if(config.taskExecutor != null || config.cachedTaskExecutor != null) {
            AppUtils.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        config.processingOrder = 1;
        // Because this is true, the memory cache is later wrapped in KeyMatchingCache.
        config.denyMultipleSizes = true;
        ImageSupport memoryCache = new ImageSupport(2097152);
        // memoryCacheSize is still 0 here, so this warning does not fire.
        if(config.memoryCacheSize != 0) {
            AppUtils.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        config.memoryCache = memoryCache;
        // Logged unconditionally, as are the warnings just after each later cache assignment.
        AppUtils.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        config.memoryCacheSize = 2097152;
        if(config.memoryCache != null) {
            AppUtils.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // Replaces the 2 MiB size with 13% of the VM's maximum heap, computed in float: a 256 MiB
        // heap gives 34,896,608 bytes. memoryCache is already set, so the completion block never
        // reads this size.
        config.memoryCacheSize = (int) (13 / 100.0F * Runtime.getRuntime().maxMemory());
        // Built with MultiFunctionHelper(5) and a null reserve directory.
        PlainDiskCache diskCache = new PlainDiskCache(dir, reserveCacheDir, new MultiFunctionHelper(5));
        if(config.diskCacheSize > 0) {
            AppUtils.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        if(config.fileNameGenerator != null) {
            AppUtils.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        config.diskCache = diskCache;
        AppUtils.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        // 20 MiB (20971520 bytes); the completion block never reads it, because diskCache is
        // already set.
        config.diskCacheSize = 20971520;
        MultiFunctionHelper helper = new MultiFunctionHelper(5);
        // diskCache was assigned just above, so this warning always fires.
        if(config.diskCache != null) {
            AppUtils.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        config.fileNameGenerator = helper;
        config.downloader = new ImageSupport(context);
        // Passes true; the completion block would fall back to false if no decoder were set.
        config.decoder = new BitmapDecoder(true);
        // This object is used as a builder; it is passed to the DisplayOptions constructor below
        // to form the default options.
        DisplayOptions displayOptionsBuilder = new DisplayOptions();
        displayOptionsBuilder.failImageRes = R.drawable.image_placeholder;
        displayOptionsBuilder.loadingImageRes = R.drawable.image_placeholder;
        displayOptionsBuilder.cacheInMemory = true;
        displayOptionsBuilder.cacheOnDisk = true;
        displayOptionsBuilder.scaleType = 6;
        displayOptionsBuilder.resetBeforeLoading = true;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        // bitmapConfig is a constant here, so this check never throws.
        if(bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        displayOptionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
        displayOptionsBuilder.considerExifParams = true;
        displayOptionsBuilder.displayer = new MultiFunctionHelper(11);
        config.defaultDisplayOptions = new DisplayOptions(displayOptionsBuilder);
        // With no custom executors, two separate executors are built from the same pool size 5,
        // priority 3 and order 1, and both custom flags stay false.
        if(config.taskExecutor == null) {
            config.taskExecutor = DeviceVersion.createExecutor(config.threadPoolSize, config.threadPriority, config.processingOrder);
        } else {
            config.customExecutor = true;
        }
        if(config.cachedTaskExecutor == null) {
            config.cachedTaskExecutor = DeviceVersion.createExecutor(config.threadPoolSize, config.threadPriority, config.processingOrder);
        } else {
            config.customCachedExecutor = true;
        }
        // Skipped in this setup because diskCache is already set. Otherwise it builds a default
        // cache in a uil-images subfolder, size-limited when diskCacheSize is positive.
        if(config.diskCache == null) {
            if(config.fileNameGenerator == null) {
                config.fileNameGenerator = new MultiFunctionHelper(5);
            }
            MultiFunctionHelper fileNameGenerator = config.fileNameGenerator;
            long cacheMaxSize = config.diskCacheSize;
            File rootCacheDir = HttpClient.getCacheDirectory(appContext, false);
            File imagesCacheDir = new File(rootCacheDir, "uil-images");
            // If the subfolder can neither be found nor created, the root cache directory is used
            // instead.
            if(!imagesCacheDir.exists() && !imagesCacheDir.mkdir()) {
                imagesCacheDir = rootCacheDir;
            }
            Object cache = null;
            if(cacheMaxSize > 0) {
                File adjustedCacheDir = HttpClient.getCacheDirectory(appContext, true);
                File adjustedImagesDir = new File(adjustedCacheDir, "uil-images");
                if(adjustedImagesDir.exists() || adjustedImagesDir.mkdir()) {
                    adjustedCacheDir = adjustedImagesDir;
                }
                try {
                    cache = new SizedDiskCache(adjustedCacheDir, imagesCacheDir, fileNameGenerator, cacheMaxSize);
                } catch(IOException e) {
                    AppUtils.logError(e);
                }
            }
            // Reached when the size is 0 or when SizedDiskCache threw an IOException.
            if(cache == null) {
                File adjustedCacheDir = HttpClient.getCacheDirectory(appContext, true);
                cache = new PlainDiskCache(adjustedCacheDir, imagesCacheDir, fileNameGenerator);
            }
            config.diskCache = (ImageDiskCache) cache;
        }
        // Also skipped here. Otherwise a zero size becomes one eighth of the memory class: a 256
        // MB class gives 256 * 1048576 / 8 = 33554432 bytes.
        if(config.memoryCache == null) {
            int memoryCacheSize = config.memoryCacheSize;
            if(memoryCacheSize == 0) {
                ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
                memoryCacheSize = activityManager.getMemoryClass();
                if((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                    memoryCacheSize = activityManager.getLargeMemoryClass();
                }
                memoryCacheSize = memoryCacheSize * 1048576 / 8;
            }
            config.memoryCache = new ImageSupport(memoryCacheSize);
        }
        if(config.denyMultipleSizes) {
            // Wraps whichever memory cache was chosen; this always runs here because
            // denyMultipleSizes was set true.
            config.memoryCache = new KeyMatchingCache(config.memoryCache, 3, new KeyComparator(1));
        }
        if(config.downloader == null) {
            config.downloader = new ImageSupport(appContext);
        }
        if(config.decoder == null) {
            config.decoder = new BitmapDecoder(false);
        }
        if(config.defaultDisplayOptions == null) {
            config.defaultDisplayOptions = new DisplayOptions(new DisplayOptions());
        }
        ImageLoaderConfiguration loaderConfig = new ImageLoaderConfiguration(config);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The lock stops two callers from both seeing a null configuration. The first one sets the
        // engine and then the configuration; any later call only logs a warning.
        synchronized(imageLoader) {
            if(imageLoader.configuration == null) {
                AppUtils.logInfo("Initialize ImageLoader with configuration");
                imageLoader.engine = new ImageLoaderEngine(loaderConfig);
                imageLoader.configuration = loaderConfig;
            } else {
                AppUtils.log(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
    }
}
