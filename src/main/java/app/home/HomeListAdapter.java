/*
 * Builds each row of the home list from the activity's item maps. It hides the optional tags and
 * the icon depending on each map's values and resizes the icon. It then starts loading the row's
 * image by driving the ImageLoader singleton's engine, configuration and memory cache directly.
 * The image is looked up in the memory cache under a key made from the uri and the resolved target
 * size; on a miss, a load task is run at once or dispatched to the engine's distributor.
 * SimpleAdapter then binds the text columns, and ImageLoader must be configured before any row is
 * drawn.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import geometry.ImageSize;
import imageloader.DisplayImageOptions;
import imageloader.ImageLoader;
import imageloader.ImageLoaderConfiguration;
import imageloader.ImageLoaderEngine;
import imageloader.ImageLoadingInfo;
import imageloader.LoadAndDisplayImageTask;
import imaging.ImageSizes;
import listeners.LoadingListener;
import display.ImageTarget;
import common.JsonFieldReader;
import tasks.DispatchRunnable;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import util.AppUtils;

public final class HomeListAdapter
extends SimpleAdapter {
    public final HomeActivity activity;

    public HomeListAdapter(HomeActivity activity, Context context, List data, String[] from, int[] to) {
        super(context, data, R.layout.item_result, from, to);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HomeActivity homeActivity = this.activity;
        // A fresh row is inflated on every call and convertView is never reused, so each row is
        // built and its image requested from scratch.
        View itemView = LayoutInflater.from(homeActivity).inflate(R.layout.item_result, null);
        // A key that is absent from the item map, or present with a null value, hides the first
        // tag.
        if (((Map) homeActivity.items.get(position)).get(AppUtils.decode(new byte[0], new byte[0])) == null) {
            itemView.findViewById(R.id.row_tag_first).setVisibility(View.GONE);
        }
        if (((Map) homeActivity.items.get(position)).get(AppUtils.decode(new byte[0], new byte[0])) == null) {
            itemView.findViewById(R.id.row_tag_second).setVisibility(View.GONE);
        }
        if (JsonFieldReader.readString(new byte[0], new byte[0], (Map) homeActivity.items.get(position)).equals(AppUtils.decode(new byte[0], new byte[0]))) {
            itemView.findViewById(R.id.row_icon).setVisibility(View.GONE);
        }
        // One value of this string field sizes the icon to 25 by 12 dp and another to 32 by 20 dp.
        // Any other value keeps the layout's size.
        if (JsonFieldReader.readString(new byte[0], new byte[0], (Map) homeActivity.items.get(position)).equals(AppUtils.decode(new byte[0], new byte[0]))) {
            ImageView iconView = (ImageView) itemView.findViewById(R.id.row_icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = homeActivity.dpToPx(25);
            layoutParams.height = homeActivity.dpToPx(12);
            iconView.setLayoutParams(layoutParams);
        } else if (JsonFieldReader.readString(new byte[0], new byte[0], (Map) homeActivity.items.get(position)).equals(AppUtils.decode(new byte[0], new byte[0]))) {
            ImageView iconView = (ImageView) itemView.findViewById(R.id.row_icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = homeActivity.dpToPx(32);
            layoutParams.height = homeActivity.dpToPx(20);
            iconView.setLayoutParams(layoutParams);
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.row_image);
        String imageUri = JsonFieldReader.readString(new byte[0], new byte[0], (Map) homeActivity.items.get(position));
        // An empty or null uri skips loading entirely and shows the placeholder background
        // instead.
        if (!TextUtils.isEmpty(imageUri)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageTarget imageTarget = new ImageTarget(11, false);
            if (imageView == null) {
                throw new IllegalArgumentException("view must not be null");
            }
            // The view is held weakly, so a discarded row can be collected while its image loads.
            // Each size lookup below re-reads the reference and treats a cleared one as having no
            // size.
            Reference reference = new WeakReference<>(imageView);
            imageTarget.viewRef = reference;
            ImageLoaderConfiguration configuration = imageLoader.configuration;
            if (configuration == null) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            boolean empty = TextUtils.isEmpty(imageUri);
            LoadingListener listener = imageLoader.defaultListener;
            DisplayImageOptions options = configuration.defaultDisplayImageOptions;
            if (empty) {
                ImageLoaderEngine engine = imageLoader.engine;
                Integer viewId = imageTarget.getId();
                engine.cacheKeysForImageAwares.remove(viewId);
                imageTarget.getWrappedView();
                Drawable emptyDrawable = options.imageForEmptyUri;
                int emptyResource = options.imageResForEmptyUri;
                if (emptyDrawable == null && emptyResource == 0) {
                    imageTarget.setImageDrawable(null);
                } else {
                    Resources resources = imageLoader.configuration.resources;
                    imageTarget.setImageDrawable(emptyResource != 0 ? resources.getDrawable(emptyResource) : emptyDrawable);
                }
                imageTarget.getWrappedView();
            } else {
                DisplayMetrics displayMetrics = imageLoader.configuration.resources.getDisplayMetrics();
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                ImageSize defaultSize = ImageSizes.defaultSize;
                // Target width: laid-out width, else layout param, else the view's max width
                View widthView = (View) reference.get();
                int width;
                if (widthView != null) {
                    ViewGroup.LayoutParams layoutParams = widthView.getLayoutParams();
                    // A negative layout value such as MATCH_PARENT also counts as no size at this
                    // step. In that case mMaxWidth, read by name from the ImageView, is the last
                    // source taken from the view.
                    if (layoutParams != null && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = widthView.getWidth();
                    } else {
                        width = 0;
                    }
                    if (width <= 0 && layoutParams != null) {
                        width = layoutParams.width;
                    }
                } else {
                    width = 0;
                }
                if (width <= 0) {
                    ImageView maxWidthView = (ImageView) reference.get();
                    if (maxWidthView != null) {
                        width = ImageTarget.readViewField(maxWidthView, "mMaxWidth");
                    }
                }
                // If every source gives zero or less, the screen size is kept. For example, on a
                // 1080 by 1920 screen, an unmeasured row with a layout width of 300 px gets width
                // 300, and a WRAP_CONTENT height with no positive max height falls back to 1920.
                if (width > 0) {
                    widthPixels = width;
                }
                // Target height, resolved the same way
                View heightView = (View) reference.get();
                int height;
                if (heightView != null) {
                    ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
                    if (layoutParams != null && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = heightView.getHeight();
                    } else {
                        height = 0;
                    }
                    if (height <= 0 && layoutParams != null) {
                        height = layoutParams.height;
                    }
                } else {
                    height = 0;
                }
                if (height <= 0) {
                    ImageView maxHeightView = (ImageView) reference.get();
                    if (maxHeightView != null) {
                        height = ImageTarget.readViewField(maxHeightView, "mMaxHeight");
                    }
                }
                if (height > 0) {
                    heightPixels = height;
                }
                ImageSize targetSize = new ImageSize(widthPixels, heightPixels);
                // For the example above, the key is the uri followed by "_300x1920". The same
                // image requested at another size is cached under a different key.
                String memoryCacheKey = new StringBuilder(imageUri).append("_").append(widthPixels).append("x").append(heightPixels)
                        .toString();
                ImageLoaderEngine engine = imageLoader.engine;
                Integer viewId = imageTarget.getId();
                // Records under the target's id the key this view now expects, replacing any key
                // stored for it by an earlier bind.
                engine.cacheKeysForImageAwares.put(viewId, memoryCacheKey);
                imageTarget.getWrappedView();
                Bitmap bitmap = imageLoader.configuration.memoryCache.get(memoryCacheKey);
                // A recycled bitmap cannot be drawn, so it is treated as a cache miss and loaded
                // again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    AppUtils.log("Load image from memory cache [%s]", memoryCacheKey);
                    options.displayer.display(bitmap, imageTarget);
                    imageTarget.getWrappedView();
                } else {
                    Drawable loadingDrawable = options.imageOnLoading;
                    int loadingResource = options.imageResOnLoading;
                    // With no loading image, the view is cleared only when resetViewBeforeLoading
                    // is set; otherwise it is left as inflated. A resource id takes precedence
                    // over a drawable.
                    if (loadingDrawable == null && loadingResource == 0) {
                        if (options.resetViewBeforeLoading) {
                            imageTarget.setImageDrawable(null);
                        }
                    } else {
                        Resources resources = imageLoader.configuration.resources;
                        imageTarget.setImageDrawable(loadingResource != 0 ? resources.getDrawable(loadingResource) : loadingDrawable);
                    }
                    // One lock per image uri, shared by all loads of that uri
                    WeakHashMap uriLocks = imageLoader.engine.uriLocks;
                    ReentrantLock lock = (ReentrantLock) uriLocks.get(imageUri);
                    // The lock is created on the first load of a uri and stored for later loads.
                    // Because the map holds its keys weakly, an entry can vanish once nothing else
                    // refers to that uri string.
                    if (lock == null) {
                        lock = new ReentrantLock();
                        uriLocks.put(imageUri, lock);
                    }
                    ImageLoadingInfo loadingInfo = new ImageLoadingInfo(imageUri, imageTarget, targetSize, memoryCacheKey, options, listener, lock);
                    ImageLoaderEngine taskEngine = imageLoader.engine;
                    boolean syncLoading = options.isSyncLoading;
                    Handler handler;
                    if (syncLoading) {
                        handler = null;
                    } else {
                        handler = options.handler;
                        // A synchronous load needs no handler. An asynchronous load uses the
                        // options' handler, or a new main-looper Handler when called on the main
                        // thread; called from another thread with none set, the handler stays
                        // null.
                        if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
                            handler = new Handler();
                        }
                    }
                    LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(taskEngine, loadingInfo, handler);
                    if (syncLoading) {
                        // Synchronous loading runs the task on the calling thread, which for
                        // getView is the UI thread.
                        displayTask.run();
                    } else {
                        ImageLoaderEngine submitEngine = imageLoader.engine;
                        // Asynchronous loading hands the wrapped task to the engine's distributor,
                        // so getView returns without waiting for the image.
                        submitEngine.taskDistributor.execute(new DispatchRunnable(submitEngine, displayTask, 6, false));
                    }
                }
            }
        } else {
            imageView.setBackgroundResource(R.drawable.image_placeholder);
        }
        // The built row is passed as convertView, so SimpleAdapter binds the from and to columns
        // into it instead of inflating another row.
        return super.getView(position, itemView, parent);
    }
}
