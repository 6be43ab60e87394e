// Stand-in for an AndroidX back-press callback.
package androidx.activity;

public class h {
    public h(A_2 dispatcher, n_2 owner) {
    }
}
