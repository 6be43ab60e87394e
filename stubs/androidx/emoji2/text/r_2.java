// Stand-in for emoji2's font-request metadata loader (a lock and the executor it loads on).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

import util.AppUtils;

public class r_2 implements j_2 {
    public final Object d = new Object();
    public Executor f;

    @Override
    public void a(AppUtils callback) {
    }
}
