/*
 * Click handler for the login screen, chosen by mode. Mode 0 validates the inputs and starts a
 * BackgroundTask login, mode 1 opens registration, and any other mode shows a fixed toast.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ixdevan.pwl.android.LoginActivity;
import ixdevan.pwl.android.RegisterActivity;
import util.AppUtils;

public final class LoginViewListener
implements View.OnClickListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginViewListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        switch (this.mode) {
            default: {
                Toast.makeText(activity, AppUtils.decode(new byte[0], new byte[0]), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                return;
            }
            case 0: 
        }
        String username = activity.usernameInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        // Both fields must be non-empty and the username must have at least 5 characters. For
        // example, "abcd" is refused with a toast while "abcde" goes on.
        if (!username.isEmpty() && !password.isEmpty()) {
            if (username.length() < 5) {
                AppUtils.showToast(activity, AppUtils.decode(new byte[0], new byte[0]));
            } else {
                // The class lock together with the active flag lets only one login run at a time.
                // BackgroundTask sets active back to true when it finishes, so taps made in
                // between do nothing.
                synchronized (LoginActivity.class) {
                    if (activity.active) {
                        activity.active = false;
                        new Thread(new BackgroundTask(activity, username, password, 0)).start();
                    }
                }
            }
        } else {
            AppUtils.showToast(activity, AppUtils.decode(new byte[0], new byte[0]));
        }
    }
}
