// Stand-in for the image-loading library's size-limited disk cache; MyApplication always sets the plain one first.
package sizedcache;

import java.io.File;
import java.io.IOException;

import app.helpers.MultiFunctionHelper;
import diskcache.ImageDiskCache;

public class SizedDiskCache extends ImageDiskCache {
    public SizedDiskCache(File directory, File reserveDirectory, MultiFunctionHelper fileNameGenerator, long maxSize) throws IOException {
        super(directory, reserveDirectory);
    }
}
