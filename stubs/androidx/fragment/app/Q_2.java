// Stand-in for an AndroidX fragment special-effects operation; no job runs through it.
package androidx.fragment.app;

public class Q_2 {
    public Q_2 c;
    public Object E;
    public Object a;
}
