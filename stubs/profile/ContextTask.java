// Stand-in for the profile installer's delayed write task; no job runs through it.
package profile;

import android.content.Context;

public final class ContextTask implements Runnable {
    public ContextTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
