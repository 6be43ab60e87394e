/*
 * Handles a SplashActivity dialog button by launching an activity with request code 2. The launch
 * uses an intent whose data URI ends with this app's package name. Kind 0 only launches. Any other
 * kind first calls showPermissionDialog and builds the intent with setData.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ixdevan.pwl.android.SplashActivity;
import util.AppUtils;

public final class SplashClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // Request code 2 is the value SplashActivity receives with the result when the
                    // launched screen returns.
                    activity.startActivityForResult(new Intent(AppUtils.decodeString(new byte[]{},
                            new byte[]{}),
                            Uri.parse(AppUtils.decodeString(new byte[]{},
                            new byte[]{}) + activity.getPackageName())), 2);
                    return;
                }
            default:
                {
                    // showPermissionDialog is called before the launch. Both branches use request
                    // code 2, so the result cannot tell them apart by code.
                    activity.showPermissionDialog();
                    Intent intent = new Intent(AppUtils.decodeString(new byte[]{}, new byte[]{}));
                    intent.setData(Uri.parse(AppUtils.decodeString(new byte[]{},
                            new byte[]{}) + activity.getPackageName()));
                    activity.startActivityForResult(intent, 2);
                    return;
                }
        }
    }
}
