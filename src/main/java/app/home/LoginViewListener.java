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
    public final void onClick(View up) {
        LoginActivity dataPacket = this.activity;
        switch (this.mode) {
            default: {
                Toast.makeText(dataPacket, AppUtils.decode(new byte[0], new byte[0]), 0).show();
                return;
            }
            case 1: {
                dataPacket.startActivity(new Intent(dataPacket, RegisterActivity.class));
                return;
            }
            case 0: 
        }
        String username = dataPacket.usernameInput.getText().toString();
        String signature = dataPacket.passwordInput.getText().toString();
        if (!username.isEmpty() && !signature.isEmpty()) {
            if (username.length() < 5) {
                LoginActivity loginActivity = dataPacket;
                AppUtils.showToast(loginActivity, AppUtils.decode(new byte[0], new byte[0]));
            } else {
                synchronized (LoginActivity.class) {
                    if (dataPacket.active) {
                        dataPacket.active = false;
                        new Thread(new BackgroundTask(dataPacket, username, signature, 0)).start();
                    }
                }
            }
        } else {
            LoginActivity loginActivity = dataPacket;
            AppUtils.showToast(loginActivity, AppUtils.decode(new byte[0], new byte[0]));
        }
    }
}
