/*
 * Asks a remote JSON document for a newer build and drives the update flow. checkForUpdate builds
 * an AlertDialog, so it needs a Looper thread, normally the UI thread. It then starts run() on a
 * new thread. run() copies the answer's fields into this object's public fields and posts
 * BackgroundTask or DialogRunnable back through runOnUiThread. downloadFile and installApk use the
 * downloadUrl and filePath that run() set, so they must come after it. status lets other code see
 * whether a download is running or was cut off.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;

import app.home.BackgroundTask;
import util.AppUtils;
import util.HttpClient;

public final class ApkUpdater implements Runnable {

    public Activity activity;
    /**
     * Must be set before checkForUpdate, because new File(reportPath) throws NullPointerException
     * for null.
     */
    public String reportPath;
    public SharedPreferences prefs;
    public NetworkReceiver receiver;
    // 1 while a download runs, 2 when one was cut off, 0 otherwise
    public int status;
    public String title;
    public String message;
    public String updateMode;
    public String negativeButtonText;
    public String fileName;
    public String downloadUrl;
    public String filePath;
    public String checksum;
    public Dialog progressDialog;

    public final void checkForUpdate() {
        // The dialog appears only when the file at reportPath exists. The update check below
        // starts either way.
        if (new File(reportPath).exists()) {
            new AlertDialog.Builder(activity)
                    .setTitle(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .setMessage(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(AppUtils.decode(new byte[]{}, new byte[]{}), new FileShareListener(this, 0))
                    .setNegativeButton(AppUtils.decode(new byte[]{}, new byte[]{}), new FileShareListener(this, 1))
                    .show();
        }
        // Network I/O stays off the calling thread, and run() hands all its UI work to
        // runOnUiThread.
        new Thread(this).start();
    }

    @Override
    public final void run() {
        try {
            JSONObject answer = new JSONObject(HttpClient.get(AppUtils.decode(new byte[]{}, new byte[]{})));
            title = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
            message = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
            // optBoolean defaults to true, so an answer without this flag goes on to the version
            // check. Only an explicit false shows BackgroundTask kind 1 with the title and
            // message.
            if (!answer.optBoolean(AppUtils.decode(new byte[]{}, new byte[]{}), true)) {
                activity.runOnUiThread(new BackgroundTask(this, title, message, 1));
            } else if (answer.getInt(AppUtils.decode(new byte[]{}, new byte[]{})) > DeviceVersion.versionCode) {
                updateMode = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                negativeButtonText = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                fileName = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                downloadUrl = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                checksum = answer.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                // Concatenating the File gives its path, so the download target is the named file
                // inside the app's external cache directory.
                filePath = activity.getExternalCacheDir() + File.separator + fileName;
                activity.runOnUiThread(new DialogRunnable(this, 0));
            }
        } catch (Exception e) {
            AppUtils.log(5, null, "Update check failed: " + e);
        }
    }

    public final void downloadFile() throws Exception {
        // status stays 1 for the whole copy and becomes 0 only after the streams finish. On any
        // failure it becomes 2 and the exception is rethrown to the caller.
        status = 1;
        try {
            InputStream input = new URL(downloadUrl).openStream();
            // REPLACE_EXISTING overwrites a file left by an earlier attempt instead of failing
            // with FileAlreadyExistsException.
            Files.copy(input, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
            input.close();
            status = 0;
        } catch (Exception e) {
            status = 2;
            throw e;
        }
    }

    public final void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), AppUtils.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK starts the viewer as its own task, and the read grant lets it open the file
        // URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
