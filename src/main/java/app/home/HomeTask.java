/*
 * Performs one of five HomeActivity setup or dialog actions chosen by kind. Kind 0 builds an
 * ApkUpdater, registers its NetworkReceiver and starts an update check. Kind 1 binds
 * activity.items to the list view, kind 2 shows the info dialog and kind 3 creates and shows the
 * loading dialog. Kinds above 3 dismiss the info dialog. DialogTask kind 0 queues kind 3 before
 * its fetch and kind 1 after it, both through runOnUiThread.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import app.update.ApkUpdater;
import app.update.NetworkReceiver;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import util.AppUtils;

public final class HomeTask implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    public HomeTask(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // The updater's activity, report path and preferences are assigned before
                    // checkForUpdate. The receiver is built around the updater, stored back in it
                    // and registered with the activity before the check runs.
                    ApkUpdater updater = new ApkUpdater();
                    updater.activity = activity;
                    updater.reportPath = activity.getDataDir() + AppUtils.decodeString(new byte[]{},
                            new byte[]{});
                    updater.prefs = activity.getSharedPreferences(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), Context.MODE_PRIVATE);
                    NetworkReceiver receiver = updater.receiver = new NetworkReceiver(0, updater);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(AppUtils.decodeString(new byte[]{}, new byte[]{}));
                    activity.registerReceiver(receiver, filter);
                    updater.checkForUpdate();
                    return;
                }
            case 1:
                {
                    // A null fetch result becomes an empty list, so the adapter always gets a
                    // list, and the notice tells the user nothing was found.
                    if (activity.items == null) {
                        activity.items = new ArrayList<>();
                        activity.showNotice(AppUtils.decodeString(new byte[]{}, new byte[]{}));
                    }
                    // A new adapter is built on every call, so the list view always shows the
                    // current activity.items object. Seven row view ids are given for each row.
                    HomeListAdapter adapter = new HomeListAdapter(activity, activity, activity.items,
                            new String[]{},
                            new int[]{R.id.row_title, R.id.row_subtitle, R.id.row_duration, R.id.row_icon, R.id.row_tag_first, R.id.row_tag_second,
                            R.id.row_extra});
                    activity.listView.setAdapter(adapter);
                    return;
                }
            case 2:
                activity.infoDialog.show();
                return;
            case 3:
                {
                    // Each call replaces loadingDialog with a fresh Dialog, and other code sees
                    // only the most recent one.
                    activity.loadingDialog = new Dialog(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
                    activity.loadingDialog.setContentView(view);
                    activity.loadingDialog.setCancelable(false);
                    // Showing a dialog for a destroyed activity fails, so show is skipped in that
                    // case. The new dialog is still stored.
                    if (!activity.isDestroyed()) {
                        activity.loadingDialog.show();
                    }
                    return;
                }
            default:
                activity.infoDialog.dismiss();
                return;
        }
    }
}
