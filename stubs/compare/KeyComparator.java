// Stand-in for the image-loading library's key comparator: memory-cache keys compare by their image uri.
package compare;

import java.util.Comparator;

public final class KeyComparator implements Comparator<String> {
    public KeyComparator(int kind) {
    }

    @Override
    public int compare(String first, String second) {
        return first.substring(0, first.lastIndexOf('_')).compareTo(second.substring(0, second.lastIndexOf('_')));
    }
}
