// Stand-in for AndroidX's RecyclerView type; nothing builds one.
package androidx.recyclerview.widget;

public class RecyclerView {
}
