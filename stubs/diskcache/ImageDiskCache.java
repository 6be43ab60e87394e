// Stand-in for the image-loading library's disk cache: one file per uri, named by the uri's hash code.
package diskcache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImageDiskCache {
    public final File directory;
    public final File reserveDirectory;

    public ImageDiskCache(File directory, File reserveDirectory) {
        this.directory = directory;
        this.reserveDirectory = reserveDirectory;
    }

    public File get(String uri) {
        // Unlike the image-loading library, this stub uses the reserve directory without first
        // checking or creating it.
        File dir = directory.exists() || directory.mkdirs() || reserveDirectory == null ? directory : reserveDirectory;
        return new File(dir, String.valueOf(uri.hashCode()));
    }

    public void save(String uri, InputStream input) throws IOException {
        try {
            Files.copy(input, get(uri).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            input.close();
        }
    }
}
