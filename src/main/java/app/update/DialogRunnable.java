/*
 * Runs one of three UI steps of the APK update flow for an ApkUpdater, picked by kind: 0 shows the
 * update prompt, 1 checks or downloads the package and installs it, and any other value shows a
 * loading dialog. Kind 1 does blocking work (a sleep and the download) and posts a kind 2 runnable
 * through runOnUiThread to create progressDialog, which it later dismisses itself. All three steps
 * share the updater's fields: activity, title, message, filePath, checksum and progressDialog.
 */
package app.update;

import app.home.DialogActionListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

import ixdevan.pwl.android.R;
import util.AppUtils;

public final class DialogRunnable implements Runnable {

    public final ApkUpdater updater;	
	public final int kind;

    public DialogRunnable(ApkUpdater updater, int kind) {
		
		this.kind = kind;
        this.updater = updater;

    }
	
	@Override
    public final void run() {
        ApkUpdater updater = this.updater;
        switch (this.kind) {
            case 0:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(updater.activity);
                    builder.setTitle(updater.title);
                    builder.setMessage(updater.message);
                    builder.setCancelable(false);
                    // The positive button is added only when updateMode equals a decoded value;
                    // with a null listener it simply closes the dialog.
                    if (updater.updateMode.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        builder.setPositiveButton(AppUtils.decode(new byte[]{},
                                new byte[]{}), null);
                    }
                    // The negative button passes control to DialogActionListener in mode 2, which
                    // also receives the builder.
                    builder.setNegativeButton(updater.negativeButtonText, new DialogActionListener(updater, 2, builder));
                    builder.show();
                    return;
                }
            case 1:
                {
                    Activity activity = updater.activity;
                    String path = updater.filePath;
                    try {
                        // A file that already exists and whose hash matches checksum is installed
                        // right away, with no download.
                        if (new File(path).exists() && AppUtils.fileHash(path).equals(updater.checksum)) {
                            updater.installApk(path);
                        } else {
                            // Posts kind 2 so the loading dialog is built on the UI thread while
                            // this code keeps going.
                            activity.runOnUiThread(new DialogRunnable(updater, 2));
                            AppUtils.showMessage(activity,
                                    AppUtils.decode(new byte[]{}, new byte[]{}));
                            // The short pause gives the posted dialog step a moment to run before
                            // the blocking download begins.
                            Thread.sleep(50L);
                            updater.downloadFile();
                            // The hash is computed again after the download; on a mismatch a
                            // message is shown and nothing is installed.
                            String hash = AppUtils.fileHash(path);
                            Dialog dialog = updater.progressDialog;
                            // The dialog is dismissed only if it exists, is showing and the
                            // activity is still alive, because the posted step may not have run
                            // yet.
                            if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                                updater.progressDialog.dismiss();
                            }
                            if (hash.equals(updater.checksum)) {
                                updater.installApk(path);
                            } else {
                                AppUtils.showMessage(activity,
                                        AppUtils.decode(new byte[]{},
                                        new byte[]{}));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including one from the download or from hashing,
                        // dismisses the dialog under the same guards and shows a decoded message
                        // followed by the exception text.
                        Dialog dialog = updater.progressDialog;
                        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                            updater.progressDialog.dismiss();
                        }
                        AppUtils.showMessage(activity,
                                AppUtils.decode(new byte[]{}, new byte[]{}) + e.toString());
                    }
                    return;
                }
            default:
                {
                    Activity activity = updater.activity;
                    // A new dialog replaces the field on every run, so a later dismiss acts on the
                    // newest one.
                    updater.progressDialog = new Dialog(activity);
                    // layout resource shown while the file is fetched
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
                    updater.progressDialog.setContentView(view);
                    updater.progressDialog.setCancelable(false);
                    // The field is set even when the activity is already destroyed, so dismissal
                    // elsewhere also checks isShowing.
                    if (!activity.isDestroyed()) {
                        updater.progressDialog.show();
                    }
                    return;
                }
        }
    }

}
