// Stand-in for a library tag-view binder; no job runs through it.
package b0;

import java.io.Serializable;

public class a_2 {
    public a_2 b;

    public void j(int position, Serializable value) {
    }
}
