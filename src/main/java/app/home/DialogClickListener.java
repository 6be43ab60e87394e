/*
 * Handles a dialog button press by mode. Mode 0 finishes the login activity, and mode 1 launches
 * an intent from the settings fragment. Any other mode, such as the 2 used by BackgroundTask,
 * finishes the updater's activity.
 */
package app.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ixdevan.pwl.android.LoginActivity;
import ixdevan.pwl.android.SettingsFragment;
import app.update.ApkUpdater;
import util.AppUtils;

public final class DialogClickListener
implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object object) {
        this.mode = mode;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            default: {
                ApkUpdater apkUpdater = (ApkUpdater) this.target;
                Activity updaterActivity = apkUpdater.activity;
                updaterActivity.finish();
                return;
            }
            case 1: {
                Fragment settingsFragment = (SettingsFragment) this.target;
                String suffix = AppUtils.decode(new byte[0], new byte[0]);
                Intent intent = new Intent(AppUtils.decode(new byte[0], new byte[0]));
                // The data uri is one decoded string followed by the decoded suffix.
                Uri uri = Uri.parse(AppUtils.decode(new byte[0], new byte[0]).concat(suffix));
                intent.setData(uri);
                // If no activity can handle the intent, or the launch fails in another way, the
                // exception is caught and a toast is shown.
                try {
                    settingsFragment.startActivity(intent);
                }
                catch (Exception exception) {
                    AppUtils.showToast(settingsFragment.getContext(), AppUtils.decode(new byte[0], new byte[0]));
                }
                return;
            }
            // This empty case leaves the switch and reaches the login-activity finish below.
            case 0: 
        }
        LoginActivity loginActivity = (LoginActivity) this.target;
        loginActivity.finish();
    }
}
