/*
 * Handles a tap on a choice in an alert dialog; kind picks the action and fixes what owner and
 * payload must be. Kind 0 opens a link taken from the tapped user entry, and kind 1 copies text to
 * the clipboard. Any other kind shows an update dialog, then either starts an update thread or
 * opens the download address in another app.
 */
package app.home;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.update.ApkUpdater;
import app.update.DialogRunnable;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

//点击对话框一个选项的监听器
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Its runtime type depends on kind: a HomeActivity for 0 and 1, an ApkUpdater otherwise; a
     * mismatch fails with ClassCastException in onClick.
     */
    public final Object owner;
    public final Object payload;

    public DialogActionListener(final Object owner, final int kind, final Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) owner;
                List<Map<String, Object>> users = (List<Map<String, Object>>) payload;
                Intent intentView = new Intent(AppUtils.decode(new byte[]{}, new byte[]{}));
                // which is the tapped row index, so it must be within the users list; a field of
                // the chosen map becomes the intent's data URI.
                intentView.setData(Uri.parse(users.get(which).get(AppUtils.decode(new byte[]{}, new byte[]{})).toString()));
                activity.startActivity(intentView);
                break;
            }
            case 1: {
                String text = (String) payload;
                HomeActivity activity = (HomeActivity) owner;
                try {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(AppUtils.decode(new byte[]{}, new byte[]{}));
                    ClipData clip = ClipData.newPlainText("", text);
                    clipboard.setPrimaryClip(clip);
                    // Any failure, such as a missing clipboard service, is swallowed, so the
                    // confirmation only appears after setPrimaryClip returns.
                    activity.showMessage(AppUtils.decode(new byte[]{}, new byte[]{}));
                } catch (Exception err) {
                }
                break;
            }
            default: {
                ApkUpdater updater = (ApkUpdater) owner;
                AlertDialog.Builder dialogBuilder = (AlertDialog.Builder) payload;
                dialogBuilder.show();
                if (updater.fileName.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    new Thread(new DialogRunnable(updater, 1)).start();
                } else {
                    try {
                        Intent intentView = new Intent(AppUtils.decode(new byte[]{}, new byte[]{}));
                        intentView.setData(Uri.parse(updater.downloadUrl));
                        updater.activity.startActivity(intentView);
                    } catch (Exception err) {
                    }
                }
                break;
            }
        }
    }
}
