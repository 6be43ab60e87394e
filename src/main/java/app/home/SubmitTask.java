/*
 * Sends one account request, picked by mode, and is meant for a worker thread. Mode 0 queries
 * through HomeActivity.requestContent and shows the result; any other mode posts a registration
 * form as JSON and toasts the reply. owner is cast to HomeActivity or RegisterActivity to match
 * the mode. Both paths close their progress indicator at the end, whatever happened.
 */
package app.home;

import android.text.TextUtils;

import org.json.JSONObject;

import tasks.DelayedTask;
import app.update.DeviceVersion;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.RegisterActivity;
import util.AppUtils;
import util.HttpClient;

public final class SubmitTask implements Runnable {
    public final int mode;
    public final widget.HostContext owner;
    public final String account;
    public final String password;
    public final String userType;

    public SubmitTask(widget.HostContext owner, String account, String password, String userType, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.userType = userType;
    }

    @Override
    public final void run() {
        final widget.HostContext owner = this.owner;
        final String userType = this.userType;
        final String password = this.password;
        final String account = this.account;
        switch (mode) {
            case 0: {
                try {
                    HomeActivity homeActivity = (HomeActivity) owner;
                    homeActivity.runOnUiThread(new HomeTask(homeActivity, 3));
                    Thread.sleep(50);
                    // In mode 0, account and password are simply the two arguments for
                    // requestContent. An empty response shows nothing, and errors are ignored.
                    String response = homeActivity.requestContent(account, password);
                    if (!TextUtils.isEmpty(response)) {
                        homeActivity.runOnUiThread(new ResultDisplayTask(homeActivity, response, userType, 0));
                    }
                } catch (Exception e) {
                }
                HomeActivity activity = (HomeActivity) owner;
                activity.hideProgress();
                return;
            }
            default: {
                try {
                    RegisterActivity registerActivity = (RegisterActivity) owner;
                    // The 300 ms sleep lets the posted DelayedTask run before the request.
                    registerActivity.runOnUiThread(new DelayedTask(7, registerActivity));
                    Thread.sleep(300);
                    String submitUrl = AppUtils.decrypt(new byte[]{},new byte[]{});
                    JSONObject params = new JSONObject();
                    params.put(AppUtils.decrypt(new byte[]{},new byte[]{}), account);
                    params.put(AppUtils.decrypt(new byte[]{},new byte[]{}), DeviceVersion.encodePassword(password));
                    // userType must be a decimal integer; otherwise parseInt throws and the catch
                    // shows the fallback toast.
                    params.put(AppUtils.decrypt(new byte[]{},new byte[]{}), Integer.parseInt(userType));
                    String postResponse = HttpClient.post(submitUrl, params.toString());
                    JSONObject json = new JSONObject(postResponse);
                    // A status field equal to the decrypted success value gives a fixed toast;
                    // otherwise the server's own message field is shown.
                    if (json.getString(AppUtils.decrypt(new byte[]{},new byte[]{})).equals(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
                        AppUtils.showToast(registerActivity, AppUtils.decrypt(new byte[]{},new byte[]{}));
                    } else {
                        AppUtils.showToast(registerActivity, json.getString(AppUtils.decrypt(new byte[]{},new byte[]{})));
                    }
                } catch (Exception e) {
                    AppUtils.showToast(owner, AppUtils.decrypt(new byte[]{},new byte[]{}));
                }
                RegisterActivity registerActivity = (RegisterActivity) owner;
                // The dialog is dismissed only if it exists, is showing and the activity is not
                // destroyed, since dismissing a dialog of a destroyed activity can throw.
                if (registerActivity.progressDialog != null && registerActivity.progressDialog.isShowing() && !registerActivity.isDestroyed()) {
                    registerActivity.progressDialog.dismiss();
                }
                return;
            }
        }
    }
}
