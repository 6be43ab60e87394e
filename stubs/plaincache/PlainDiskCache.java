// Stand-in for the image-loading library's unlimited disk cache.
package plaincache;

import java.io.File;

import app.helpers.MultiFunctionHelper;
import diskcache.ImageDiskCache;

public class PlainDiskCache extends ImageDiskCache {

    public PlainDiskCache(File directory, File reserveDirectory, MultiFunctionHelper fileNameGenerator) {
        super(directory, reserveDirectory);
    }
}
