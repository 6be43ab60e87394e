/*
 * Handles a dialog button press in one of two ways chosen by kind. Kind 0 deletes the stored
 * history entry and shows a notice, and every other kind stops and resets the activity's media
 * player.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;

import ixdevan.pwl.android.HomeActivity;
import app.update.Constants;
import util.AppUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public DialogButtonListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                Context applicationContext = activity.getApplicationContext();
                String prefName = Constants.HISTORY;
                // The same Constants.HISTORY string names both the preferences file and the key
                // removed from it. commit writes synchronously, so the entry is gone before the
                // notice appears.
                applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().remove(prefName).commit();
                activity.showNotice(AppUtils.decodeString(new byte[]{},
                        new byte[]{}));
                return;
            default:
                // stop followed by reset returns the player to its idle state, ready to be given a
                // new data source.
                activity.mediaPlayer.stop();
                activity.mediaPlayer.reset();
                return;
        }
    }
}
