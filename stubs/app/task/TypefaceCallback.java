// Stand-in for a library callback that receives a loaded typeface.
package app.task;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
