// Stand-in for the image-loading library's default target size.
package imaging;

import geometry.ImageSize;

public final class ImageSizes {
    public static final ImageSize defaultSize = new ImageSize(0, 0);
}
