/*
 * Runs one of three jobs chosen by mode and casts its three payload objects to match. Mode 0 falls
 * out of the switch and posts a login request; on success it saves the credentials and opens the
 * home screen. Mode 1 shows a non-cancelable dialog whose button finishes the updater's activity.
 * Any other mode loads the emoji font metadata on the given executor. The login path expects
 * LoginViewListener to have cleared the activity's active flag, and it sets the flag again when it
 * finishes.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.LoginActivity;
import app.update.ApkUpdater;
import app.update.DeviceVersion;
import app.update.EmojiInitializer;
import util.AppUtils;
import util.HttpClient;

public final class BackgroundTask
implements Runnable {
    /**
     * Picks the job in run(). The payload fields are cast to different types per mode, so a mode
     * paired with the wrong payload fails with a ClassCastException.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(Object object, Object secondObject, Object thirdObject, int mode) {
        this.mode = mode;
        this.first = object;
        this.second = secondObject;
        this.third = thirdObject;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                EmojiInitializer emojiInitializer = (EmojiInitializer) this.first;
                AppUtils loaderCallback = (AppUtils) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    EmojiCompat.Config fontConfig = DeviceVersion.createEmojiConfig(emojiInitializer.context);
                    if (fontConfig != null) {
                        FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) fontConfig.mMetadataLoader;
                        // The loader's executor is replaced under the loader's own lock before
                        // load() is called, so metadata loading runs on the supplied executor.
                        synchronized (metadataLoader.mLock) {
                            metadataLoader.mExecutor = executor;
                        }
                        fontConfig.mMetadataLoader.load(new androidx.emoji2.text.l_2(loaderCallback, executor));
                        return;
                    }
                    // A null config becomes an exception, so it takes the same failure route as
                    // the catch below: the callback is told and the executor is shut down. On
                    // success the executor is left running.
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                }
                catch (Throwable throwable) {
                    loaderCallback.onFailed(throwable);
                    executor.shutdown();
                    return;
                }
            }
            case 1: {
                ApkUpdater apkUpdater = (ApkUpdater) this.first;
                AlertDialog.Builder builder = new AlertDialog.Builder(apkUpdater.activity);
                builder.setTitle((String) this.second);
                builder.setCancelable(false);
                builder.setMessage((String) this.third);
                // Mode 2 lands in DialogClickListener's default branch, which finishes the
                // updater's activity. With setCancelable(false), this button is the only way to
                // dismiss the dialog.
                builder.setPositiveButton(AppUtils.decode(new byte[0], new byte[0]), new DialogClickListener(2, apkUpdater));
                builder.show();
                return;
            }
            // Case 0 is empty and leaves the switch, so the login code below runs only for mode 0.
            case 0: 
        }
        String account = (String) this.second;
        String password = (String) this.third;
        LoginActivity loginActivity = (LoginActivity) this.first;
        loginActivity.showLoginResult();
        try {
            Thread.sleep(300L);
            JSONObject request = new JSONObject();
            request.put(AppUtils.decode(new byte[0], new byte[0]), account);
            // Only the encoded password is sent. The plain password is kept so it can be stored in
            // preferences on success.
            request.put(AppUtils.decode(new byte[0], new byte[0]), DeviceVersion.encodePassword(password));
            String body = request.toString();
            String address = AppUtils.decode(new byte[0], new byte[0]);
            JSONObject response = new JSONObject(HttpClient.post(address, body));
            String status = response.getString(AppUtils.decode(new byte[0], new byte[0]));
            if (status.equals(AppUtils.decode(new byte[0], new byte[0]))) {
                AppUtils.showToast(loginActivity, AppUtils.decode(new byte[0], new byte[0]));
                String firstField = response.getString(AppUtils.decode(new byte[0], new byte[0]));
                String secondField = response.getString(AppUtils.decode(new byte[0], new byte[0]));
                // Each value gets its own edit and apply, so the two response fields, the account
                // and the plain password are written as four separate asynchronous saves.
                loginActivity.preferences.edit().putString(AppUtils.decode(new byte[0], new byte[0]), firstField).apply();
                loginActivity.preferences.edit().putString(AppUtils.decode(new byte[0], new byte[0]), secondField).apply();
                loginActivity.preferences.edit().putString(AppUtils.decode(new byte[0], new byte[0]), account).apply();
                loginActivity.preferences.edit().putString(AppUtils.decode(new byte[0], new byte[0]), password).apply();
                loginActivity.startActivity(new Intent(loginActivity, HomeActivity.class));
                loginActivity.finish();
            } else if (status.equals(AppUtils.decode(new byte[0], new byte[0]))) {
                AppUtils.showToast(loginActivity, response.getString(AppUtils.decode(new byte[0], new byte[0])));
            } else {
                AppUtils.showToast(loginActivity, AppUtils.decode(new byte[0], new byte[0]));
            }
        }
        catch (Exception exception) {
            AppUtils.showToast(loginActivity, AppUtils.decode(new byte[0], new byte[0]));
        }
        // Reached after success, a rejected status or a caught exception. The flag is re-armed and
        // the progress dialog closed in each of these cases, so a later tap can start another
        // attempt.
        loginActivity.active = true;
        loginActivity.dismissProgressDialog();
    }
}
