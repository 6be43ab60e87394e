/*
 * Casts target and argument according to kind and runs one action. Kind 0 hands a Typeface to a
 * TypefaceCallback, 1 shows an exception in a confirm dialog and 2 shows a toast. Kind 3
 * null-checks two objects and registers a new object built from them with the owner. Kind 4
 * schedules a ContextTask on the main looper after a random delay. Any other kind runs a Runnable
 * and then releases a LockHelper. Callers must pair each kind with matching object types, or the
 * casts throw ClassCastException.
 */
package app.task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.A_2;

import java.util.Random;

import app.home.DialogTask;
import checks.NullChecks;
import profile.AsyncHandlers;
import profile.ContextTask;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;
import widget.LockHelper;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                ((TypefaceCallback) target).onTypefaceLoaded((Typeface) argument);
                return;
            case 1:
                HomeActivity activity = (HomeActivity) target;
                // The exception's toString follows a fixed prefix. DialogTask kind 3 shows the
                // text on the UI thread and passes it to DialogActionListener on the negative
                // button.
                String message = AppUtils.decodeString(new byte[]{},
                        new byte[]{}) + ((Exception) argument).toString();
                activity.runOnUiThread(new DialogTask(activity, message, 3));
                return;
            case 2:
                Toast.makeText((Context) target, (String) argument, Toast.LENGTH_LONG).show();
                return;
            case 3:
                androidx.activity.n_2 owner = (androidx.activity.n_2) target;
                NullChecks.checkParameter("", owner);
                A_2 dispatcher = (A_2) argument;
                NullChecks.checkParameter("$dispatcher", dispatcher);
                androidx.activity.h callback = new androidx.activity.h(dispatcher, owner);
                owner.a.a(callback);
                return;
            case 4:
                // On API 28 and above the handler comes from AsyncHandlers.create, and below that
                // it is a plain Handler. Both are bound to the main looper, so ContextTask runs on
                // the main thread.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so nextInt returns 0 to 999 and the delay
                // falls between 5000 and 5999 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask((Context) argument, 0), nextInt + 5000);
                return;
            default:
                Runnable runnable = (Runnable) argument;
                LockHelper lock = (LockHelper) target;
                // The finally block releases the lock even when the runnable throws, and the
                // exception still propagates to the caller.
                try {
                    runnable.run();
                } finally {
                    lock.release();
                }
                return;
        }
    }
}
