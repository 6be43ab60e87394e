/*
 * Login screen built on HostContext. onCreate inflates the layout, styles the support action bar,
 * opens a private SharedPreferences store and fills the username and password fields from two of
 * its string entries. Clicks on the login button, register link and forgot-password link all go to
 * LoginViewListener, told apart by the indices 0, 1 and 2. The back key is caught and turned into
 * a confirmation dialog whose negative button goes to DialogClickListener. The view, preference
 * and dialog fields are public and are only set in onCreate, so they stay null until it has run.
 */
package ixdevan.pwl.android;

import tasks.DelayedTask;

import app.home.DialogClickListener;
import app.home.LoginViewListener;

import app.update.DeviceVersion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import util.AppUtils;

import widget.HostContext;

public class LoginActivity extends HostContext {
    /**
     * Set to true by the constructor; nothing in this class changes it afterwards.
     */
    public boolean active;
    /**
     * Never created in this class; dismissProgressDialog copes with it being null.
     */
    public Dialog progressDialog;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView registerLink;
    public TextView forgotPasswordLink;
    public SharedPreferences preferences;

    public LoginActivity() {
        super();
        active = true;
    }

    public final void dismissProgressDialog() {
        // Dismisses only when a dialog exists, is on screen and the activity is not destroyed, so
        // a second call, or a call after teardown, does nothing.
        if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    public final void showLoginResult() {
        // runOnUiThread posts DelayedTask with code 6 to the UI thread, or runs it at once when
        // already on it, so this can be called from a worker thread.
        runOnUiThread(new DelayedTask(6, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_login);
        DeviceVersion actionBar = getSupportActionBar();
        actionBar.setElevation(0.0f);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(AppUtils.decode(new byte[]{},
                new byte[]{}))));
        actionBar.setTitle(AppUtils.decode(new byte[]{},
                new byte[]{}));
        preferences = getSharedPreferences(AppUtils.decode(new byte[]{},
                new byte[]{}), MODE_PRIVATE);
        usernameInput = findViewById(R.id.login_old_name);
        passwordInput = findViewById(R.id.fb_pwd_et);
        registerLink = findViewById(R.id.registerForm);
        forgotPasswordLink = findViewById(R.id.get_pwd_TextView);
        Button loginButton = findViewById(R.id.login_old_btn);
        loginButton.setOnClickListener(new LoginViewListener(this, 0));
        registerLink.setOnClickListener(new LoginViewListener(this, 1));
        forgotPasswordLink.setOnClickListener(new LoginViewListener(this, 2));
        // An entry that is missing yields the "" default, which leaves the matching field blank.
        String savedUsername = preferences.getString(AppUtils.decode(new byte[]{},
                new byte[]{}), "");
        String savedPassword = preferences.getString(AppUtils.decode(new byte[]{},
                new byte[]{}), "");
        usernameInput.setText(savedUsername);
        passwordInput.setText(savedPassword);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity does not close here. The positive
        // button has no listener and only dismisses the dialog, while the negative one hands
        // control to DialogClickListener with index 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppUtils.decode(new byte[]{},
                    new byte[]{}));
            builder.setMessage(AppUtils.decode(new byte[]{}, new byte[]{}));
            builder.setPositiveButton(AppUtils.decode(new byte[]{},
                    new byte[]{}), null);
            builder.setNegativeButton(AppUtils.decode(new byte[]{},
                    new byte[]{}), new DialogClickListener(0, this));
            builder.show();
            return true;
        } else {
            // Every other key keeps the default Activity handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
