package app.home;

import android.content.DialogInterface;

import ixdevan.pwl.android.HomeActivity;

public final class NeutralButtonListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final String posedit;
    public final int position;

    public NeutralButtonListener(HomeActivity activity, String posedit, int position) {
        this.activity = activity;
        this.posedit = posedit;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new HomeDialogTask(activity, posedit, position, 0)).start();
    }
}
