/*
 * Handles dismissal of SplashActivity's permission dialog. needsPermission is read at dismiss time
 * and, while it is true, showPermissionDialog is called again. Once it is false, a dismissal is
 * final.
 */
package home;

import android.content.DialogInterface;

import ixdevan.pwl.android.SplashActivity;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final SplashActivity activity;

    public PermissionDismissListener(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // The dialog stays up until the storage access is granted.
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.needsPermission) {
            activity.showPermissionDialog();
        }
    }
}
