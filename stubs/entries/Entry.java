// Stand-in for a library font entry (offset and enabled flag).
package entries;

public class Entry {
    public int offset;
    public boolean enabled;
}
