/*
 * Registration screen built on HostContext. onCreate inflates the layout and gives the support
 * action bar a colour, an up arrow and a title. It then binds four text fields and two buttons to
 * public fields. The code and submit buttons both use RegisterViewListener, told apart by indices
 * 0 and 1. countdown and progressDialog are never set here, so they start at 0 and null.
 */
package ixdevan.pwl.android;

import app.home.RegisterViewListener;

import app.update.DeviceVersion;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import util.AppUtils;

import widget.HostContext;

public class RegisterActivity extends HostContext {

    public EditText usernameInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button codeButton;
    public Button submitButton;
    public int countdown;
    public Dialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_register);
        DeviceVersion actionBar = getSupportActionBar();
        actionBar.setElevation(0.0f);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(AppUtils.decode(new byte[]{},
                new byte[]{}))));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppUtils.decode(new byte[]{},
                new byte[]{}));
        usernameInput = findViewById(R.id.register_username);
        codeInput = findViewById(R.id.register_code);
        passwordInput = findViewById(R.id.register_password);
        confirmPasswordInput = findViewById(R.id.register_confirm);
        codeButton = findViewById(R.id.register_code_button);
        submitButton = findViewById(R.id.register_submit_button);
        // The fields are assigned before the listeners are attached, so they are already set when
        // the first click arrives.
        codeButton.setOnClickListener(new RegisterViewListener(this, 0));
        submitButton.setOnClickListener(new RegisterViewListener(this, 1));
    }
}
