// Stand-in for the profile installer's delayed write task; no job runs through it.
package profile;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
