// Stand-in for an AndroidX back-press callback.
package androidx.activity;

public class h {
    public final A_2 dispatcher;
    public final n_2 owner;

    public h(A_2 dispatcher, n_2 owner) {
        this.dispatcher = dispatcher;
        this.owner = owner;
    }
}
