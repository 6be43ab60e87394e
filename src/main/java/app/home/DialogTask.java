/*
 * Runs one of five HomeActivity UI actions chosen by kind, each driven by the message string. Kind
 * 0 runs a search, 1 fills and shows the info dialog, 2 shows a long toast, and 3 shows a confirm
 * dialog whose negative button hands the message to DialogActionListener. Any other kind opens a
 * playback preview dialog with a seek bar. Kind 0 routes all its view work through runOnUiThread,
 * so it can run off the UI thread. The other kinds touch views directly and must run on the UI
 * thread.
 */
package app.home;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.UiTask;
import app.helpers.MultiFunctionHelper;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import util.AppUtils;

public final class DialogTask implements Runnable {
    public final int kind;
    public final HomeActivity activity;
    public final String message;

    public DialogTask(HomeActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // HomeTask kind 3 creates and shows the loading dialog. The 50 ms sleep gives
                    // the UI thread a moment to show it before the fetch starts, and an interrupt
                    // during the sleep is ignored.
                    activity.runOnUiThread(new HomeTask(activity, 3));
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                    // searchSource 1 selects helper 7 and any other value selects helper 6. The
                    // result replaces activity.items, and HomeTask kind 1, queued next, swaps a
                    // null result for an empty list.
                    activity.items = (HomeActivity.searchSource == 1 ? new MultiFunctionHelper(7) : new MultiFunctionHelper(6)).fetchItems(message);
                    activity.runOnUiThread(new HomeTask(activity, 1));
                    // HomeClickListener checks ready under the HomeActivity class lock before
                    // starting a search. Setting it only after the list refresh is queued keeps a
                    // second search from starting while this one is loading.
                    activity.ready = true;
                    activity.finishLoading();
                    activity.suggestEnabled = true;
                    return;
                }
            case 1:
                // A fixed prefix is placed before the message, so the info text always starts with
                // the same label.
                activity.infoText.setText(AppUtils.decodeString(new byte[]{},
                        new byte[]{}) + message);
                activity.infoDialog.show();
                return;
            case 2:
                {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return;
                }
            case 3:
                {
                    // The positive button has a null listener and only closes the dialog. The
                    // negative button passes the message to DialogActionListener kind 1.
                    new AlertDialog.Builder(activity)
                            .setTitle(AppUtils.decodeString(new byte[]{},
                            new byte[]{})).setMessage(message)
                            .setPositiveButton(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), null)
                            .setNegativeButton(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), new DialogActionListener(activity, 1, message)).create().show();
                    return;
                }
            default:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_preview, null);
                    builder.setView(view);
                    TextView titleView = (TextView) view.findViewById(R.id.preview_title);
                    SeekBar bar = (SeekBar) view.findViewById(R.id.preview_seek);
                    TextView valueView = (TextView) view.findViewById(R.id.preview_time);
                    // The title is the message up to the last occurrence of the separator, so the
                    // message must contain it. If it does not, lastIndexOf returns -1 and
                    // substring throws.
                    titleView.setText(message.substring(0,
                            message.lastIndexOf(AppUtils.decodeString(new byte[]{}, new byte[]{}))));
                    // The positive button stops and resets playback through DialogButtonListener
                    // kind 1. With setCancelable(false), back presses and outside taps do not
                    // close the dialog, so this button is the way out.
                    builder.setPositiveButton(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), new DialogButtonListener(activity, 1));
                    bar.setOnSeekBarChangeListener(new ProgressSeekListener(activity));
                    builder.setCancelable(false);
                    builder.show();
                    // UiTask kind 2 sets the bar and time label from the player and reposts itself
                    // every second while playback continues. This post starts that loop.
                    activity.handler.post(new UiTask(activity, bar, valueView, 2));
                    return;
                }
        }
    }
}
