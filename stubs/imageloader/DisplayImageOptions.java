// Stand-in for the image-loading library's display options, as the adapter reads them.
package imageloader;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import app.helpers.MultiFunctionHelper;

public class DisplayImageOptions {
    public Drawable imageForEmptyUri;
    public int imageResForEmptyUri;
    public Drawable imageOnLoading;
    public int imageResOnLoading;
    public boolean resetViewBeforeLoading;
    public boolean isSyncLoading;
    public Handler handler;
    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    public MultiFunctionHelper displayer;
}
