/*
 * Kind 5 counts down the register screen's code button once per second. Any other kind hands
 * second to an ImageLoaderEngine's task executor. The meaning of first and second depends on the
 * kind.
 */
package tasks;

import android.os.Handler;

import imageloader.ImageLoaderEngine;
import ixdevan.pwl.android.R;
import ixdevan.pwl.android.RegisterActivity;

public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable(Object first, Object second, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                {
                    RegisterActivity activity = (RegisterActivity) first;
                    // countdown drops by one before the check. Starting at 60, the button shows
                    // 59s down to 1s and is reset on the run that reaches 0. Each earlier run
                    // reposts this same Runnable to the Handler in second, so only the else branch
                    // ends the chain.
                    activity.countdown--;
                    if (activity.countdown > 0) {
                        activity.codeButton.setText(activity.countdown + "s");
                        ((Handler) second).postDelayed(this, 1000L);
                    } else {
                        activity.codeButton.setText(R.string.send_code);
                        activity.codeButton.setEnabled(true);
                    }
                    return;
                }
            // second must be a Runnable. It is queued on the engine configuration's executor, not
            // run on this thread.
            default:
                ((ImageLoaderEngine) first).configuration.taskExecutor.execute((Runnable) second);
                return;
        }
    }
}
