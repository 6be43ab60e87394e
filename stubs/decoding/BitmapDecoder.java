// Stand-in for the image-loading library's decoder: scales the image down to about the target size.
package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import geometry.ImageSize;

public class BitmapDecoder {
    public BitmapDecoder(boolean loggingEnabled) {
    }

    /**
     * Ignores the logging flag; decode only subsamples, with none of the library's exact scaling
     * or EXIF rotation.
     */
    public Bitmap decode(File file, ImageSize size, BitmapFactory.Options defaults) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int scale = 1;
        while (size.width > 0 && size.height > 0 && bounds.outWidth / (scale * 2) >= size.width && bounds.outHeight / (scale * 2) >= size.height) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = defaults.inPreferredConfig;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
