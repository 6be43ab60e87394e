/*
 * Starts HomeDialogTask kind 0 for the stored line query and list position on a new thread, so the
 * work runs off the UI thread.
 */
package app.home;

import android.content.DialogInterface;

import ixdevan.pwl.android.HomeActivity;

public final class NeutralButtonListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final String lineQuery;
    public final int position;

    public NeutralButtonListener(HomeActivity activity, String lineQuery, int position) {
        this.activity = activity;
        this.lineQuery = lineQuery;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which value is not read, so every button given this listener starts the same task.
        new Thread(new HomeDialogTask(activity, lineQuery, position, 0)).start();
    }
}
