// Stand-in for an AndroidX activity that owns a back-press dispatcher.
package androidx.activity;

public class n_2 {
    public final A_2 a = new A_2();
}
