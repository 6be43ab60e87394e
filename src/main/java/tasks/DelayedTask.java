/*
 * Collects several UI jobs in one Runnable, chosen by kind. Kinds 6 and 7 show a loading dialog on
 * the login or register screen and store it there. Kind 8 leaves the splash screen for login. Kind
 * 9 runs DialogRunnable kind 1 for the updater held by a NetworkReceiver. Any other kind dismisses
 * the home screen's loading dialog. target must match the kind, or the cast throws
 * ClassCastException.
 */
package tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;

import app.update.ApkUpdater;
import app.update.DialogRunnable;
import app.update.NetworkReceiver;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.LoginActivity;
import ixdevan.pwl.android.R;
import ixdevan.pwl.android.RegisterActivity;
import ixdevan.pwl.android.SplashActivity;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                {
                    LoginActivity activity = (LoginActivity) target;
                    // The dialog is stored in the activity whether or not it was shown.
                    activity.progressDialog = showLoading(activity);
                    return;
                }
            case 7:
                {
                    RegisterActivity activity = (RegisterActivity) target;
                    activity.progressDialog = showLoading(activity);
                    return;
                }
            case 8:
                {
                    SplashActivity activity = (SplashActivity) target;
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    // finish() removes the splash screen, so Back from login does not return to
                    // it.
                    activity.finish();
                    return;
                }
            case 9:
                // target is the NetworkReceiver, and its own target field must hold the
                // ApkUpdater.
                new DialogRunnable((ApkUpdater) ((NetworkReceiver) target).target, 1).run();
                return;
            default:
                {
                    HomeActivity activity = (HomeActivity) target;
                    // The dismiss happens only when a dialog exists, is showing and its activity
                    // is not destroyed. A second call therefore does nothing.
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isDestroyed()) {
                        activity.loadingDialog.dismiss();
                    }
                    return;
                }
        }
    }

    private static Dialog showLoading(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null));
        // Not cancelable, so Back or an outside tap cannot close it; only code can dismiss it.
        dialog.setCancelable(false);
        // Showing a dialog for a destroyed activity fails with WindowManager.BadTokenException, so
        // the dialog is built but shown only while the activity lives.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }
}
