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
                String string = registerActivity.usernameInput.getText().toString();
                String string2 = registerActivity.passwordInput.getText().toString();
                String string3 = registerActivity.emailInput.getText().toString();
                String string4 = registerActivity.confirmPasswordInput.getText().toString();
                if (!DeviceVersion.isValidAccount(string)) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                if (string2.isEmpty() || string3.isEmpty() || string4.isEmpty()) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                if (!string3.equals(string4)) {
                    AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
                    return;
                }
                new Thread(new SubmitTask(registerActivity, string, string3, string2, 1)).start();
                return;
            }
            case 0: 
        }
        RegisterActivity registerActivity = this.activity;
        String string = registerActivity.usernameInput.getText().toString();
        if (!DeviceVersion.isValidAccount(string)) {
            AppUtils.showToast(registerActivity, AppUtils.decode(new byte[0], new byte[0]));
            return;
        }
        registerActivity.registerButton.setEnabled(false);
        // Countdown start value before the button is enabled again
        registerActivity.pendingRequest = 61;
        Handler handler = new Handler(registerActivity.getMainLooper());
        handler.post(new DispatchRunnable(registerActivity, handler, 5, false));
    }
}
