// Stand-in for the image-loading library's image-view wrapper.
package display;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.reflect.Field;

import media.BitmapImage;

public class ImageTarget {
    public Reference viewRef;

    /**
     * Both arguments are ignored and viewRef isn't set here, so it must be assigned before any
     * other call.
     */
    public ImageTarget(int scaleType, boolean checkActualViewSize) {
    }

    public View getWrappedView() {
        return (View) viewRef.get();
    }

    public int getId() {
        View view = getWrappedView();
        return view == null ? super.hashCode() : view.hashCode();
    }

    public void setImageDrawable(Drawable drawable) {
        ImageView view = (ImageView) getWrappedView();
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setImage(BitmapImage image) {
        ImageView view = (ImageView) getWrappedView();
        if (view != null) {
            view.setImageBitmap(image.bitmap);
        }
    }

    public static int readViewField(Object view, String name) {
        try {
            Field field = ImageView.class.getDeclaredField(name);
            field.setAccessible(true);
            int value = (Integer) field.get(view);
            return value > 0 && value < Integer.MAX_VALUE ? value : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
