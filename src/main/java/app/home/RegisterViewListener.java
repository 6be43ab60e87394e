/*
 * Click handler for the registration screen, chosen by mode. Mode 0 checks the account, disables
 * the code button and starts a countdown on the main looper. Any other mode validates the form and
 * submits it on a new thread through a SubmitTask. Each path shows a toast and returns at its
 * first failed check.
 */
package app.home;

import android.os.Handler;
import android.view.View;

import tasks.DispatchRunnable;
import ixdevan.pwl.android.RegisterActivity;
import app.update.DeviceVersion;
import util.AppUtils;

public final class RegisterViewListener
implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int mode;

    public RegisterViewListener(RegisterActivity registerActivity, int mode) {
        this.mode = mode;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                RegisterActivity registerActivity = this.activity;
                String account = registerActivity.usernameInput.getText().toString();
                String code = registerActivity.codeInput.getText().toString();
                String password = registerActivity.passwordInput.getText().toString();
                String confirmation = registerActivity.confirmPasswordInput.getText().toString();
                // The checks run in order: account format, then all three fields non-empty, then
                // password equal to its confirmation.
                if (!DeviceVersion.isValidAccount(account)) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                if (code.isEmpty() || password.isEmpty() || confirmation.isEmpty()) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                if (!password.equals(confirmation)) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                // The verification code is only checked for being non-empty before it is
                // submitted.
                new Thread(new SubmitTask(registerActivity, account, password, code, 1)).start();
                return;
            }
            case 0: 
        }
        RegisterActivity registerActivity = this.activity;
        String account = registerActivity.usernameInput.getText().toString();
        if (!DeviceVersion.isValidAccount(account)) {
            AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
            return;
        }
        // The button is disabled before the countdown is posted, so further taps on it are ignored
        // from here on.
        registerActivity.codeButton.setEnabled(false);
        // Countdown start value before the button is enabled again
        registerActivity.countdown = 61;
        Handler handler = new Handler(registerActivity.getMainLooper());
        // The handler is bound to the main looper, so the countdown runnable runs on the UI
        // thread, where it can touch the activity's views.
        handler.post(new DispatchRunnable(registerActivity, handler, 5, false));
    }
}
